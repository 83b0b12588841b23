/*
 * Runs a negative-feedback panel on goods cards in a staggered grid. init decides whether feedback
 * is allowed: the page name must match pageNames and the card must hold an AGoodsViewHolder. It
 * then loads the option list from the "negative_config" switch config. doClick and doLongClick
 * open the panel through showNegativeFeedBackLayout, which builds one row per option the first
 * time and reports impressions. Tapping a row posts the choice, reports it and removes the card
 * from the attached list. init must run first, because every other entry point checks the state it
 * sets.
 */
package com.brimevex.mall.business.common.feedback;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.manager.SwitchConfigManager;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.home.request.HomeRequest;
import com.brimevex.mall.entity.NegativeConfigEntity;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.RecyclerListCache;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.http.ApiServiceFactory;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.report.ResImp;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NegativeFeedbackCommon {


    /**
     * Suffix for report ids: saId "a1" gives posId "a1.negative", and its second option gives
     * "a1.negative.2".
     */
    private static final String PREFIX_NEGATIVE = ".negative";

    /**
     * Options parsed from the switch config; initEntities leaves the list alone once it is
     * non-empty, so it fills at most once per instance.
     */
    private ArrayList<NegativeConfigEntity> entities = new ArrayList<>();

    /**
     * Set only by init: true when both the page check and the view holder check pass.
     */
    private boolean needNegativeFeedback = false;

    /**
     * The panel can open only when feedback is allowed for this card and at least one option was
     * loaded.
     */
    public boolean isVisible() {
        return isNeedNegativeFeedback() && !isDataEmpty();
    }

    public boolean isNeedNegativeFeedback() {
        return needNegativeFeedback;
    }

    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(entities);
    }

    public void init(StaggeredGridItemView itemView, ReportPage reportPage) {
        // showNegativeFeedBackLayout casts to AGoodsViewHolder and uses its feedback layouts, so
        // other holders disable feedback.
        boolean checkViewHolder = itemView != null && itemView.getViewHolder() instanceof StaggeredGridItemView.AGoodsViewHolder;
        boolean checkPageInfo = false;

        // A null reportPage leaves checkPageInfo false, which turns feedback off. An empty page
        // name returns early, so needNegativeFeedback keeps its previous value and nothing is
        // loaded.
        if (reportPage != null) {
            String pageName = reportPage.getPageInfo().pageName;
            if (TextUtils.isEmpty(pageName)) {
                return;
            }

            String[] pageNames = NegativeFeedbackCommon.pageNames;
            for (String name : pageNames) {
                if (name.equals(pageName)) {
                    checkPageInfo = true;
                    break;
                }
            }
        }

        needNegativeFeedback = checkPageInfo && checkViewHolder;
        // initEntities runs after the flag is set because it does nothing while the flag is false.
        initEntities();
    }

    private void initEntities() {
        // Skips loading when feedback is off or options already exist, so repeated init calls on a
        // recycled view add no duplicates.
        if (!needNegativeFeedback || !isDataEmpty()) {
            return;
        }

        // Expects "config_list" to be a list of maps with negative_icon, negative_icon_ratio,
        // negative_id and negative_tap; a non-list value or non-map entries are skipped.
        Map<String, Object> map = SwitchConfigManager.getInstance().getExtras("negative_config");
        if (!CollectionUtils.isEmpty(map)) {
            Object obj = map.get("config_list");
            if (obj instanceof List) {
                for (Object o : (List) obj) {
                    if (o instanceof Map) {
                        Map mapEntities = (Map) o;
                        NegativeConfigEntity entity = new NegativeConfigEntity();
                        entity.negative_icon = CollectionUtils.getString(mapEntities, "negative_icon");
                        entity.negative_icon_ratio = CollectionUtils.getFloat(mapEntities, "negative_icon_ratio");
                        entity.negative_id = CollectionUtils.getString(mapEntities, "negative_id");
                        entity.negative_tap = CollectionUtils.getString(mapEntities, "negative_tap");
                        entities.add(entity);
                    }
                }
            }

        }
    }


    /**
     * 显示负反馈
     */
    public void showNegativeFeedBackLayout(final ReportPage reportPage, final StaggeredGridItemView itemView, final String saId, final String goodsId, final int position) {
        if (!isNeedNegativeFeedback() || isDataEmpty()) {
            return;
        }
        // The cast relies on the holder type confirmed by init, since needNegativeFeedback is only
        // true when that check passed.
        final StaggeredGridItemView.AGoodsViewHolder viewHolder = (StaggeredGridItemView.AGoodsViewHolder) itemView.getViewHolder();
        if (viewHolder == null) {
            return;
        }

        EventBus.getDefault().post(new StaggeredGridItemController.HideEvent());
        final LinearLayout user_feedback = viewHolder.user_feedback;
        // The overlay takes the card's current height so it covers the whole card.
        viewHolder.layout_user_feedback.getLayoutParams().height = itemView.getHeight();
        // Rows already built in this holder are reused: the panel is simply shown again, and no
        // rows are inflated and no per-row impressions reported.
        if (user_feedback.getChildCount() > 0) {
            viewHolder.layout_user_feedback.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < entities.size(); i++) {
                final NegativeConfigEntity entity = entities.get(i);

                // Options without an icon or label are skipped, but i still advances. Report
                // numbers therefore follow the config index, and if option 0 is skipped the first
                // visible row still gets a top margin.
                if (TextUtils.isEmpty(entity.negative_icon) || TextUtils.isEmpty(entity.negative_tap)) {
                    continue;
                }

                View itemFeedItem = LayoutInflater.from(user_feedback.getContext()).inflate(R.layout.item_negative_feedback, null);
                ImageView imageView = (ImageView) itemFeedItem.findViewById(R.id.ic_negative);
                TextView textView = (TextView) itemFeedItem.findViewById(R.id.tv_negative);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();

                try {
                    // The ratio is width over height: a 60px-wide icon with ratio 1.5 gets height
                    // 40, and a ratio of 0 or less keeps the layout height.
                    if (entity.negative_icon_ratio > 0) {
                        int height = (int) (params.width / entity.negative_icon_ratio);
                        params.height = height;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                textView.setText(entity.negative_tap);
                ImageLoader2.getInstance().loadImage(entity.negative_icon, imageView);
                // Each row fills the width and is 28dp tall, with 14dp above every row whose
                // config index is above 0.
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(28.0F));
                if (i > 0) {
                    itemParams.topMargin = DisplayUtils.dpToPx(14.0F);
                }
                user_feedback.addView(itemFeedItem, itemParams);

                //商品负反馈内容
                ResImp resImp = new ResImp();
                // For saId "a1", goodsId "g9" and option index 0 with id "n3", posId is
                // "a1.negative.1" and resId is "g9.n3".
                resImp.posId = saId + PREFIX_NEGATIVE + "." + (i + 1);
                resImp.resId = goodsId + "." + entity.negative_id;
                reportResImp(reportPage, resImp);

                final int finalIndex = i;

                itemFeedItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The panel hides and the choice is sent and reported before the card is
                        // removed from the list.
                        viewHolder.layout_user_feedback.setVisibility(View.GONE);
                        postNegativeFeedBack(entity.negative_id, goodsId);

                        ReportDataUtils.report("goods_negative_feedback", "1",
                                goodsId + "." + entity.negative_id,
                                reportPage, saId + PREFIX_NEGATIVE + "." + (finalIndex + 1), null);

                        final ViewParent parent = itemView.getParent();
                        if (parent instanceof RecyclerView) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            if (recyclerView.getAdapter() != null) {
                                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                                // Removing from the list attached through RecyclerListCache and
                                // then notifying keeps the adapter's data and its display in step.
                                List datas = RecyclerListCache.getAttachedList(recyclerView);
                                // position was captured when the panel opened, so it is checked
                                // again against both the adapter count and the list size.
                                if (datas != null && adapter.getItemCount() > position && position >= 0 && datas.size() > position) {
                                    datas.remove(position);
                                    adapter.notifyItemRemoved(position);
                                    if (adapter.getItemCount() > position) {
                                        // Rebinds items after the removed one: with 10 items left
                                        // and position 3, the range starts at 3 and covers 6
                                        // items.
                                        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position - 1);
                                    }
                                } else {
                                    // When the bounds fail or the list is missing, nothing is
                                    // removed and the state is sent to Bugly as a caught
                                    // exception.
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("goods negative feedback exception\n");
                                    sb.append("datas ");
                                    sb.append(datas != null ? "size=" + datas.size() : "is null");
                                    sb.append(" position=" + position);
                                    sb.append(" adapter.getItemCount()=" + adapter.getItemCount());
                                    CrashReport.postCatchedException(new Throwable(sb.toString()));
                                }
                            }
                        }
                    }
                });

            }

            viewHolder.layout_user_feedback.setVisibility(View.VISIBLE);
            // Tapping the overlay outside a row closes it; this listener is set only when the rows
            // are first built.
            viewHolder.layout_user_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.layout_user_feedback.setVisibility(View.GONE);
                }
            });
        }

        // The panel impression is reported on every open, including when built rows are reused.
        ResImp resImp = new ResImp();
        resImp.posId = saId + PREFIX_NEGATIVE;
        resImp.resId = goodsId + PREFIX_NEGATIVE;
        reportResImp(reportPage, resImp);
    }

    public boolean doLongClick(final ReportPage reportPage, final StaggeredGridItemView itemView, final String saId, final String goodsId, final int position) {
        // Returns false so the long press is not consumed when the panel cannot show.
        if (!isVisible()) {
            return false;
        }

        showNegativeFeedBackLayout(reportPage, itemView, saId, goodsId, position);
        ReportDataUtils.report("goods_negative_feedback_long_press", "1",
                goodsId + PREFIX_NEGATIVE, reportPage, saId + PREFIX_NEGATIVE, null);

        return true;
    }

    public void doClick(final ReportPage reportPage, final StaggeredGridItemView itemView, final String saId, final String goodsId, final int position) {
        // Same flow as doLongClick but reports a different event and returns nothing.
        if (isVisible()) {
            showNegativeFeedBackLayout(reportPage, itemView, saId, goodsId, position);
            ReportDataUtils.report("goods_negative_feedback_btn", "1",
                    goodsId + PREFIX_NEGATIVE, reportPage, saId + PREFIX_NEGATIVE, null);
        }
    }

    /**
     * 商品负反馈曝光上报
     */
    private void reportResImp(ReportPage reportPage, ResImp resImp) {
        if (reportPage != null) {
            reportPage.reportResImp(resImp);
        }
    }

    /**
     * Pages where feedback is allowed, matched exactly, so a name such as "my_order.2" is
     * excluded.
     */
    private static String []pageNames={"index","channel","chat","shopping_cart","personal","my_order","my_order.1","my_order.4","my_order.5","my_order.6"};

    /**
     * 用户负反馈提交
     */
    private void postNegativeFeedBack(String negative_id, String goods_id) {
        Map<String, String> params = new HashMap<>();
        params.put("negative_id", negative_id);
        params.put("goods_id", goods_id);
        // The request runs on the IO scheduler, and handleData ignores the response on the main
        // thread.
        ApiServiceFactory.createService(HomeRequest.class).postUserFeedback(AppIdResolver.resolve((HashMap) null, (ReportPage) null), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ARequestObserver<Object>() {
                    @Override
                    protected void handleData(Object response) {

                    }
                });

    }
}
