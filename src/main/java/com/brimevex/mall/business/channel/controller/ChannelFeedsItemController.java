/*
 * Binds one channel-feed goods item into a staggered-grid card. The two-argument bind does the
 * work: it reports an impression when the goods has a position id and sets the card's horizontal
 * margin. For cards whose holder is the goods holder type, it also initialises the feedback
 * helper, fills the card via bindNew and sets the rank info. The three-argument bind calls the
 * base bind and, when negative feedback is enabled, attaches long-press and button handlers that
 * hand page, card, position id, goods id and position to the same helper.
 */
package com.brimevex.mall.business.channel.controller;

import android.text.TextUtils;
import android.view.View;

import com.sylelix.videoplayer.VideoTimeFormatter;
import com.manager.MtVipManager;
import com.solrato.base.controller.BaseItemController;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.feedback.NegativeFeedbackCommon;
import com.brimevex.mall.business.common.response.ChannelGoodsListResponse;
import com.brimevex.mall.business.common.utils.PriceHelper;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.common.widget.OnMultiClickListener;
import com.brimevex.mall.business.goods.helper.GoodsDetailHelper;
import com.brimevex.mall.entity.goodsentity.ChannelListGoodsEntity;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.NumberFormatter;
import com.report.ResImp;
import com.report.ResImpHelper;
import com.report.ViewReportUtils;

import org.greenrobot.eventbus.EventBus;

public class ChannelFeedsItemController extends BaseItemController<StaggeredGridItemView, ChannelGoodsListResponse.Item> {
    /**
     * Holds 32dp in pixels. It is the card's total horizontal margin and is subtracted from the
     * screen width before halving to get an image width.
     */
    private int tenDpInPx = DensityUtils.dpToPx(32.0F);
    private int viewWidth = (DensityUtils.screenWidth(MainApp.getContext()) - DensityUtils.dpToPx(32.0F)) / 2;
    private final int FLAG_COUPON_PRICE = 1;
    /**
     * A single helper per controller, shared by every card it binds. Whether it is enabled and
     * whether it has data decide if the feedback controls appear.
     */
    private NegativeFeedbackCommon feedbackCommon = new NegativeFeedbackCommon();

    /**
     * Handlers are attached only when feedback is enabled, and they read model.goods at event
     * time. With null goods, the long press returns false so the press is not consumed, and the
     * button tap does nothing.
     */
    @Override
    public void bind(StaggeredGridItemView view, ChannelGoodsListResponse.Item model, int position) {
        super.bind(view, model, position);
        if (feedbackCommon.isNeedNegativeFeedback()) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (model.goods == null) return false;
                    return feedbackCommon.doLongClick(page, view, model.goods.posid, model.goods.goods_id, position);
                }
            });
            StaggeredGridItemView.AGoodsViewHolder viewHolder = (StaggeredGridItemView.AGoodsViewHolder) view.getViewHolder();
            viewHolder.bt_user_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.goods == null) return;
                    feedbackCommon.doClick(page, view, model.goods.posid, model.goods.goods_id, position);
                }
            });
        }

    }

    /**
     * Returns on a null view, item or goods. Reporting runs before the holder-type check, so any
     * card with goods and a position id is reported, while content is filled only for the goods
     * holder.
     */
    @Override
    public void bind(StaggeredGridItemView view, ChannelGoodsListResponse.Item item) {
        if (view == null || item == null) {
            return;
        }
        if (item.goods == null) return;
        final ChannelListGoodsEntity goods = item.goods;
        report(view, goods);
        view.setTotalMarginInH(tenDpInPx);
        if (view.getViewHolder() instanceof StaggeredGridItemView.AGoodsViewHolder) {
            feedbackCommon.init(view, page);
            bindNew((StaggeredGridItemView.AGoodsViewHolder) view.getViewHolder(), goods, item);
            view.setRankInfo(item.goods != null ? item.goods.outside_rank_info : null, page, goods.posid);
        }
    }

    /**
     * Only goods with a non-empty position id are reported. The same impression object goes to
     * reportResImp and to ViewReportUtils.reportView for this card.
     */
    private void report(View view, ChannelListGoodsEntity goods) {
        if (!TextUtils.isEmpty(goods.posid)) {
            ResImp resImp = ResImpHelper.create(goods);
            reportResImp(resImp);
            ViewReportUtils.reportView(resImp, view);
        }
    }

    /**
     * Holders are reused across items, so each optional part is explicitly set VISIBLE or GONE on
     * every bind rather than only shown when needed.
     */
    private void bindNew(StaggeredGridItemView.AGoodsViewHolder viewHolder, ChannelListGoodsEntity item, Object model){
        if (viewHolder == null) return;
        // The badge shows only for a positive duration; a zero duration or a missing video hides
        // it.
        if (item.video != null && item.video.duration_seconds > 0) {
            viewHolder.video_duration.setVisibility(View.VISIBLE);
            viewHolder.video_duration_tv.setText(VideoTimeFormatter.formatDuration(item.video.duration_seconds));
        } else {
            viewHolder.video_duration.setVisibility(View.GONE);
        }
        // Collapses and empties any feedback panel left from a previous item. The trigger button
        // shows only when the helper has feedback data.
        if (feedbackCommon.isNeedNegativeFeedback()) {
            viewHolder.layout_user_feedback.setVisibility(View.GONE);
            viewHolder.user_feedback.removeAllViews();
            if (feedbackCommon.isDataEmpty()) {
                viewHolder.bt_user_feedback.setVisibility(View.GONE);
            } else {
                viewHolder.bt_user_feedback.setVisibility(View.VISIBLE);
            }
        }
        // Used only for the thumb_url branch. Example: a 1080 px screen at 3x density has 32dp =
        // 96 px, so (1080 - 96) / 2 - 1 = 491 px.
        int imgWidth = (StaggeredGridItemView.getScreenWidth() - tenDpInPx) / 2 - 1;
        // An explicit thumb sizes the view by its ratio string. A null or unparsable ratio throws
        // inside the try and leaves the fallback of 1.0.
        if (item.ethumb != null) {
            float ratio = 1.0F;
            try {
                ratio = Float.parseFloat(item.ethumb.ratio);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.imgGoods.setRatio(ratio);
            viewHolder.imgGoods.requestLayout();
            ImageLoader.getInstance().load(item.ethumb.img, viewHolder.imgGoods);
        } else {
            ImageLoader.getInstance().load(
                    viewHolder.imgGoods,
                    item.thumb_url,
                    imgWidth,
                    1.0,
                    R.drawable.ic_default);
        }
        // The title row is hidden only when there is neither a name nor any front tag image
        // config, so tags alone keep it visible.
        if (TextUtils.isEmpty(item.goods_name) && (item.getImgConfigs() == null || item.getImgConfigs().size() == 0)) {
            viewHolder.txtGoodsName.setVisibility(View.GONE);
        } else {
            viewHolder.txtGoodsName.setVisibility(View.VISIBLE);
            viewHolder.txtGoodsName.setImgHeightInPx(item.getFrontTagHeight());
            viewHolder.txtGoodsName.setContent(item.goods_name, item.getImgConfigs());
        }

        // The price text combines the show price with the money types and the minimum coin and
        // diamond amounts.
        double price = item.show_price;
        CharSequence priceSpannable = PriceHelper.getInstance().getSpannableString(
                viewHolder.getView().getContext(),
                item.money_types,
                price,
                item.min_normal_coin,
                item.min_normal_diamond,
                0.0,
                11,
                "",
                14
        );
        viewHolder.txtPrice.setText(priceSpannable);

        // Server-provided whole sales text takes priority. Otherwise the formatted count is put
        // into the template, and the line is visible only when sales is positive, although the
        // text is set either way.
        if(!TextUtils.isEmpty(item.sales_whole_text)){
            viewHolder.txtSoldNum.setText(item.sales_whole_text);
            viewHolder.txtSoldNum.setVisibility(View.VISIBLE);
        }else {
            viewHolder.txtSoldNum.setVisibility(item.sales > 0 ? View.VISIBLE : View.GONE);
            viewHolder.txtSoldNum.setText(String.format("已售%s件", NumberFormatter.formatSales(item.sales, item.sales_text)));
        }

        if (CollectionUtils.isEmpty(item.marks_back)) {
            viewHolder.txtTag.setVisibility(View.GONE);
        }else{
            viewHolder.txtTag.setImgHeightInPx(item.getBackTagHeight());
            viewHolder.txtTag.setContent(null, item.getImgConfigs_marks_back(11, 1));
            // Converting the tags can still yield no child views, so visibility follows the real
            // child count rather than the list merely being non-empty.
            if (viewHolder.txtTag.getChildCount() != 0) {
                viewHolder.txtTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtTag.setVisibility(View.GONE);
            }
        }

        if (!CollectionUtils.isEmpty(item.promotion_labels)) {
            viewHolder.priceDescView.setVisibility(View.VISIBLE);
            // Only the first promotion label is displayed.
            viewHolder.priceDescView.setText(item.promotion_labels.get(0));
        } else {
            viewHolder.priceDescView.setVisibility(View.GONE);
        }

        if (!CollectionUtils.isEmpty(item.marks_bottom)) {
            viewHolder.bottomTag.setImgHeightInPx(item.getBottomTagHeight());
            viewHolder.bottomTag.setContent(null,item.getImgConfigs_marks_bottom(11,1));
            if (viewHolder.bottomTag.getChildCount() != 0) {
                viewHolder.bottomTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomTag.setVisibility(View.GONE);
            }
        } else {
            viewHolder.bottomTag.setVisibility(View.GONE);
        }

        // A tap routes to the goods detail URL with the item's position id, tdata and page, then
        // posts a HideEvent on the default EventBus.
        viewHolder.getView().setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UrlRouter
                        .of(GoodsDetailHelper.buildGoodsUrl(item))
                        .pos(item.posid)
                        .tdata(item.tdata)
                        .page(page)
                        .start(v.getContext());
                EventBus.getDefault().post(new StaggeredGridItemController.HideEvent());
            }
        });
    }

    private boolean isMtVipMode() {
        return MtVipManager.getInstance().isVipMode();
    }
}
