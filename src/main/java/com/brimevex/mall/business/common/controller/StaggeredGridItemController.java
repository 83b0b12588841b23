/*
 * Binds one goods entity into a staggered-grid card. The bind with a position calls the base bind,
 * sets rank info and, when negative feedback is enabled, attaches long-press and button handlers
 * through one NegativeFeedbackCommon. The bind without a position reports an impression, sets the
 * horizontal margin, initialises the feedback helper with the card and page, and then hands an
 * AGoodsViewHolder to bindNew. bindNew sets each part of the card from the entity: feedback panel,
 * video badge, top or tail cover versus goods info, thumbnail, name, price, sales, tags, promotion
 * label and the card tap. This matters because cards are recycled.
 */
package com.brimevex.mall.business.common.controller;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sylelix.videoplayer.VideoTimeFormatter;
import com.manager.VipManager;
import com.solrato.base.controller.BaseController;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.common.feedback.NegativeFeedbackCommon;
import com.brimevex.mall.business.common.utils.PriceHelper;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.common.widget.OnMultiClickListener;
import com.brimevex.mall.business.goods.helper.GoodsDetailHelper;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.icard.FavClickListener;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.NumberFormatter;
import com.report.ResImp;
import com.report.ReportUtils;
import com.report.ResImpFactory;
import com.report.ViewReportUtils;

import org.greenrobot.eventbus.EventBus;

/** 商品item的控制器
 */

public class StaggeredGridItemController extends BaseController<StaggeredGridItemView, GeneralGoodsEntity> {
    // 商品标签区左右的padding加起来的值，单位px
    private int tenDpInPx = DensityUtils.dp2px(32);
    private int viewWidth = (DensityUtils.getScreenWidth(MainApp.getContext()) - DensityUtils.dp2px(32)) / 2 - DensityUtils.dp2px(5);

    private final int FLAG_COUPON_PRICE = 1;//优惠券

    /**
     * A single instance per controller, shared by every card this controller binds; init is called
     * with the current card on each two-argument bind.
     */
    private NegativeFeedbackCommon feedbackCommon;

    public StaggeredGridItemController() {
        super();
        feedbackCommon = new NegativeFeedbackCommon();
    }

    @Override
    public void bind(final StaggeredGridItemView view, GeneralGoodsEntity generalGoods, final int position) {
        super.bind(view, generalGoods, position);

        Log.d("listlist", position + "");
        // Rank info gets the page and posid so it can route and report on its own.
        view.setRankInfo(generalGoods.outside_rank_info, page, generalGoods.posid);

        // 负反馈
        if (feedbackCommon.isNeedNegativeFeedback()) {
            // The lambdas capture this card's goods and position, so feedback for a long press or
            // button tap applies to the item bound here. The cast below assumes an
            // AGoodsViewHolder without the instanceof check the other bind uses.
            view.setOnLongClickListener(v -> feedbackCommon.doLongClick(page, view, generalGoods.posid,
                    generalGoods.goods_id, position));
            ((StaggeredGridItemView.AGoodsViewHolder) view.getViewHolder()).bt_user_feedback.setOnClickListener(
                    v -> feedbackCommon.doClick(page, view, generalGoods.posid, generalGoods.goods_id, position));
        }
    }

    @Override
    public void bind(StaggeredGridItemView view, final GeneralGoodsEntity generalGoods) {
        // A null view or entity returns before reporting, so no impression is sent.
        if (view == null || generalGoods == null) {
            return;
        }

        // Reporting runs before layout setup; report itself skips entities with an empty posid.
        report(view, generalGoods);
        view.setTotalMarginInH(tenDpInPx);
        feedbackCommon.init(view,page);
        if (view.getViewHolder() instanceof StaggeredGridItemView.AGoodsViewHolder) {
            bindNew((StaggeredGridItemView.AGoodsViewHolder) view.getViewHolder(), generalGoods);
        }
    }

    private void report(StaggeredGridItemView view, GeneralGoodsEntity generalGoods) {
        if (!TextUtils.isEmpty(generalGoods.posid)) {
            Log.d("tag_stagger_list", "report: " + generalGoods.posid);
            ResImp resImp = ResImpFactory.createGoodsImp(generalGoods);
            reportResImp(resImp);
            ViewReportUtils.bindView(resImp, view);
        }
    }

    /**
     * Sets each section's visibility from the entity, so a recycled card does not carry over a
     * previous goods' cover, badge or labels.
     */
    private void bindNew(StaggeredGridItemView.AGoodsViewHolder holder, final GeneralGoodsEntity goods) {
        if (null == holder) {
            return;
        }

        if (feedbackCommon.isNeedNegativeFeedback()) {
            // The feedback panel is collapsed and emptied on every bind; the button shows only
            // when the helper has feedback data.
            holder.layout_user_feedback.setVisibility(View.GONE);
            holder.user_feedback.removeAllViews();
            if (feedbackCommon.isDataEmpty()) {
                holder.bt_user_feedback.setVisibility(View.GONE);
            } else {
                holder.bt_user_feedback.setVisibility(View.VISIBLE);
            }
        }

        // 添加视频显示
        if (goods.video == null || goods.video.duration_seconds <= 0) {
            holder.video_duration.setVisibility(View.GONE);
        } else {
            holder.video_duration.setVisibility(View.VISIBLE);
            // Shown only for a positive duration; a missing video or a duration of zero or less
            // hides the badge.
            holder.video_duration_tv.setText(VideoTimeFormatter.formatDuration(goods.video.duration_seconds));
        }

        // Half of the screen width minus the padding total. For example, a 1080 px screen at
        // density 3 gives (1080 - 96) / 2 = 492 px.
        int imgWidth = (StaggeredGridItemView.getScreenWidth() - tenDpInPx) / 2;

        //添加图片逻辑
        holder.imgCover.setVisibility(View.GONE);
        // Default state: goods info shown and cover hidden; a top or tail entry flips both.
        holder.goodsInfoLayout.setVisibility(View.VISIBLE);

        // With an empty ratio the cover image is not loaded, but the cover is still shown,
        // reported and made tappable. A ratio that cannot be parsed, such as "x", keeps 1, while
        // "1.5" gives 1.5.
        if (null != goods.top) {
            double ratio = 1;
            if (!TextUtils.isEmpty(goods.top.ratio)) {
                try {
                    ratio = Double.valueOf(goods.top.ratio);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                ImageLoader.getInstance().loadWithRatio(holder.imgCover, goods.top.img, imgWidth, ratio,
                        R.drawable.ic_default);
            }
            String addAttr = ReportUtils.getAddAttr(goods.top.link);
            ResImp resImp = new ResImp(goods.posid, addAttr, goods.tdata);
            reportResImp(resImp);
            ViewReportUtils.bindView(resImp, holder.getView());

            holder.imgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The top cover's route sets only the page, unlike the tail route below, which
                    // also sets posid and tdata.
                    UrlRouter.from(goods.top.link).setPage(page).open(v.getContext());
                }
            });

            holder.imgCover.setVisibility(View.VISIBLE);
            holder.goodsInfoLayout.setVisibility(View.GONE);
        }

        // Runs after the top block, so when both exist the tail's image and tap replace the top's,
        // and two impressions are reported.
        if (null != goods.tail) {
            double ratio = 1;
            if (!TextUtils.isEmpty(goods.tail.ratio)) {
                try {
                    ratio = Double.valueOf(goods.tail.ratio);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                ImageLoader.getInstance().loadWithRatio(holder.imgCover, goods.tail.img, imgWidth, ratio,
                        R.drawable.ic_default);
            }
            String addAttr = ReportUtils.getAddAttr(goods.tail.link);
            ResImp resImp = new ResImp(goods.posid, addAttr, goods.tdata);
            reportResImp(resImp);
            ViewReportUtils.bindView(resImp, holder.getView());

            holder.imgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.from(goods.tail.link).setPosId(goods.posid).setTdata(goods.tdata).setPage(page).open(v.getContext());
                }
            });
            holder.imgCover.setVisibility(View.VISIBLE);
            holder.goodsInfoLayout.setVisibility(View.GONE);
        }

        if (goods.ethumb != null) {
            float currentRatio = 1;
            try {
                // A null ratio makes parseFloat throw a NullPointerException, which the catch
                // absorbs, keeping a ratio of 1.
                currentRatio = Float.parseFloat(goods.ethumb.ratio);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.imgGoods.setRatio(currentRatio);
            holder.imgGoods.requestLayout();
            ImageLoader.getInstance().load(goods.ethumb.img, holder.imgGoods);
        } else {
            // Without ethumb the plain thumbnail is loaded square, at ratio 1.0 and the
            // half-column width.
            ImageLoader.getInstance().loadWithRatio(holder.imgGoods, goods.thumb_url, imgWidth, 1.0, R.drawable.ic_default);
        }

        // The name row is hidden only when both the name and the front image tags are missing.
        if (TextUtils.isEmpty(goods.goods_name) && (goods.getImgConfigs() == null || goods.getImgConfigs().size() == 0)) {
            holder.txtGoodsName.setVisibility(View.GONE);
        } else {
            holder.txtGoodsName.setVisibility(View.VISIBLE);
            holder.txtGoodsName.setImgHeightInPx(goods.getFrontTagHeight());
            holder.txtGoodsName.setContent(goods.goods_name, goods.getImgConfigs());
        }

        double show_price = goods.show_price;
        CharSequence spannableString;
        spannableString = PriceHelper.getInstance().getSpannableString(
                holder.getView().getContext(), goods.money_types, show_price, goods.min_normal_coin,
                goods.min_normal_diamond, 0, 11, "", 14);
        holder.txtPrice.setText(spannableString);

        // Prefers the server's whole sales text. Otherwise the count is formatted into the
        // template, which is set even when sales is zero, though the view is then hidden.
        if (!TextUtils.isEmpty(goods.sales_whole_text)) {
            holder.txtSoldNum.setText(goods.sales_whole_text);
            holder.txtSoldNum.setVisibility(View.VISIBLE);
        } else {
            holder.txtSoldNum.setVisibility(goods.sales > 0 ? View.VISIBLE : View.GONE);
            holder.txtSoldNum.setText(String.format("已售%s件", NumberFormatter.formatSales(goods.sales, goods.sales_text)));
        }

        if (!CollectionUtils.isEmpty(goods.marks_back)) {
            holder.txtTag.setImgHeightInPx(goods.getBackTagHeight());
            holder.txtTag.setContent(null, goods.getImgConfigs_marks_back(11, 1));
            // Made visible only if setContent produced child views; when none are produced, the
            // visibility is left unchanged.
            if (holder.txtTag.getChildCount() != 0) {
                holder.txtTag.setVisibility(View.VISIBLE);
            }
        } else {
            holder.txtTag.setVisibility(View.GONE);
        }

        if(!CollectionUtils.isEmpty(goods.promotion_labels)){
            holder.priceDescView.setVisibility(View.VISIBLE);
            // Only the first promotion label is shown.
            holder.priceDescView.setText(goods.promotion_labels.get(0));
        }else{
            holder.priceDescView.setVisibility(View.GONE);
        }

        if (!CollectionUtils.isEmpty(goods.marks_bottom)) {
            holder.bottomTag.setImgHeightInPx(goods.getBottomTagHeight());
            holder.bottomTag.setContent(null, goods.getImgConfigs_marks_bottom(11, 1));
            if (holder.bottomTag.getChildCount() != 0) {
                holder.bottomTag.setVisibility(View.VISIBLE);
            }
        } else {
            holder.bottomTag.setVisibility(View.GONE);
        }
        // FavClickListener also hands the tap to the list's card helper (tagged on the card), which
        // brings a recommended card below it.
        holder.getView().setOnClickListener(new FavClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The goods detail URL is built from the entity and tagged with posid, tdata and
                // page.
                UrlRouter.from(GoodsDetailHelper.buildGoodsUrl(goods)).setPosId(goods.posid)
                        .setTdata(goods.tdata).setPage(page).open(v.getContext());
                // Posted after the route opens; any EventBus subscriber to HideEvent receives it.
                EventBus.getDefault().post(new HideEvent());
            }
        }));
    }


    private boolean isMtVipMode() {
        return VipManager.getInstance().isVipMode();
    }

    /**
     * Empty marker event; its type alone is the message sent on a card tap.
     */
    public static class HideEvent {
    }
}
