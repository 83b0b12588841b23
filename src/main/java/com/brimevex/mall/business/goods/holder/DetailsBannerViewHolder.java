/*
 * Keeps references to every sub-view of the goods page's first row: banner, prices, activity bars,
 * sku summary, services, delivery and brand. Each is looked up once from the row's view when the
 * holder is created, so the binding code fills the row through the public final fields without
 * searching the view tree on each bind. The holder also carries the context and goods entity it
 * was created with. It also keeps a report page that callers set after construction and read back
 * later.
 */
package com.brimevex.mall.business.goods.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.view.TextProgressBar;
import com.report.ReportPage;
import com.solrato.libs.TextViewPlus;
import com.youth.banner.Banner;

import cn.iwgang.countdownview.CountdownTimeView;

/**
 * The first row of the goods page: gallery banner, activity bar, price, name, marks, sku summary,
 * services, delivery, brand and the share-for-coupon bar.
 */
public class DetailsBannerViewHolder extends RecyclerView.ViewHolder {
    /**
     * The fields are grouped by widget type rather than by screen area. Each is assigned exactly
     * once in the constructor from the R.id of the same name, and stays null if the inflated
     * layout has no view with that id.
     */
    public final TextView brandNameView;
    public final TextView brandSloganView;
    public final TextView deliveryTimeView;
    public final TextView details_activity_time_tv;
    public final TextView details_activity_top_sku_num;
    public final TextView details_activity_top_title;
    public final TextView detalis_sell;
    public final TextView expressView;
    public final TextView fight_and_alone;
    public final TextView fight_groups_price;
    public final TextView goods_detalis_sku_status_tv;
    public final TextView goods_detalis_sku_tv;
    public final TextView market_price;
    public final TextView market_price_title;
    public final TextView newCRemainView;
    public final TextView newCTimeStatusView;
    public final TextView newCtitle;
    public final TextView onsale_tv;
    public final TextView price_hint;
    public final TextView skuPicCountView;
    public final TextView second_kill_price;
    public final ImageView brandLogoView;
    public final ImageView details_activity_head_riv_one;
    public final ImageView details_activity_head_riv_two;
    public final ImageView newCLayoutbg;
    public final ImageView locationView;
    public final ImageView serviceIcon;
    public final ImageView takeTicketArrowView;
    public final CountdownTimeView details_activity_top_countdownView;
    public final CountdownTimeView newCCountdownView;
    public final TextViewPlus goods_detalis_tv;
    public final TextViewPlus otherMarkView;
    public final TextViewPlus promotionMarkView;
    /**
     * Typed as the package's own TextProgressBar, so the layout view under this id must be of that
     * class for the lookup to succeed.
     */
    public final TextProgressBar shaerGetTicketView;
    /**
     * Both list views are RecyclerViews, which lay out nothing until a caller gives each a layout
     * manager and an adapter.
     */
    public final RecyclerView coreParamsListView;
    public final RecyclerView skuPicListView;
    /**
     * The image carousel from the youth banner library; it is only looked up here, and its images
     * and start are left to the binding code.
     */
    public final Banner mBanner;
    public final LinearLayout brandLayoutView;
    public final LinearLayout goods_detalis_layout;
    public final LinearLayout goods_haitao_detalis_layout;
    public final LinearLayout guideBarContainer;
    public final LinearLayout priceBarContainer;
    public final LinearLayout newClayout;
    public final LinearLayout newCTimeLay;
    public final LinearLayout goods_detalis_sku_layout;
    public final LinearLayout goods_haitao_layout;
    public final LinearLayout deliveryLayout;
    public final LinearLayout details_activity_head_layout_one;
    public final LinearLayout details_activity_head_layout_two;
    public final LinearLayout details_activity_top_layout;
    public final LinearLayout pricelay;
    public final LinearLayout skuPicLayout;
    public final LinearLayout promotionMarkContainer;
    /**
     * Held as plain View, so only View's own methods, such as visibility and click listeners, are
     * available on them without a cast.
     */
    public final View brandDivideLineView;
    public final View brandMoreView;
    public final View checkMoreView;
    public final View newCTimeLine;
    public final View otherMarkBottomLine;
    public final View qualityGoodsLineView;
    public final View serviceTopLine;
    public final View skuTopLine;
    /**
     * Stored as given; the holder itself never reads it.
     */
    public final Context context;
    /**
     * Neither final nor set by the constructor, so it is null until setPage is called; getPage
     * callers must handle null or set it first.
     */
    private ReportPage page;
    /**
     * Final, so the holder keeps the entity given at creation for its whole life, even if the row
     * is later bound again.
     */
    public final GoodsDetailsEntity goodsDetailsEntity;

    /**
     * findViewById casts its result to each field's type, so a layout view of another class under
     * one of these ids throws ClassCastException here. A missing id only leaves the field null.
     */
    public DetailsBannerViewHolder(View itemView, Context context, GoodsDetailsEntity goodsDetailsEntity) {
        super(itemView);
        this.context = context;
        this.goodsDetailsEntity = goodsDetailsEntity;
        brandNameView = itemView.findViewById(R.id.brandNameView);
        brandSloganView = itemView.findViewById(R.id.brandSloganView);
        deliveryTimeView = itemView.findViewById(R.id.deliveryTimeView);
        details_activity_time_tv = itemView.findViewById(R.id.details_activity_time_tv);
        details_activity_top_sku_num = itemView.findViewById(R.id.details_activity_top_sku_num);
        details_activity_top_title = itemView.findViewById(R.id.details_activity_top_title);
        detalis_sell = itemView.findViewById(R.id.detalis_sell);
        expressView = itemView.findViewById(R.id.expressView);
        fight_and_alone = itemView.findViewById(R.id.fight_and_alone);
        fight_groups_price = itemView.findViewById(R.id.fight_groups_price);
        goods_detalis_sku_status_tv = itemView.findViewById(R.id.goods_detalis_sku_status_tv);
        goods_detalis_sku_tv = itemView.findViewById(R.id.goods_detalis_sku_tv);
        market_price = itemView.findViewById(R.id.market_price);
        market_price_title = itemView.findViewById(R.id.market_price_title);
        newCRemainView = itemView.findViewById(R.id.newCRemainView);
        newCTimeStatusView = itemView.findViewById(R.id.newCTimeStatusView);
        newCtitle = itemView.findViewById(R.id.newCtitle);
        onsale_tv = itemView.findViewById(R.id.onsale_tv);
        price_hint = itemView.findViewById(R.id.price_hint);
        skuPicCountView = itemView.findViewById(R.id.skuPicCountView);
        second_kill_price = itemView.findViewById(R.id.second_kill_price);
        brandLogoView = itemView.findViewById(R.id.brandLogoView);
        details_activity_head_riv_one = itemView.findViewById(R.id.details_activity_head_riv_one);
        details_activity_head_riv_two = itemView.findViewById(R.id.details_activity_head_riv_two);
        newCLayoutbg = itemView.findViewById(R.id.newCLayoutbg);
        locationView = itemView.findViewById(R.id.locationView);
        serviceIcon = itemView.findViewById(R.id.serviceIcon);
        takeTicketArrowView = itemView.findViewById(R.id.takeTicketArrowView);
        details_activity_top_countdownView = itemView.findViewById(R.id.details_activity_top_countdownView);
        newCCountdownView = itemView.findViewById(R.id.newCCountdownView);
        goods_detalis_tv = itemView.findViewById(R.id.goods_detalis_tv);
        otherMarkView = itemView.findViewById(R.id.otherMarkView);
        promotionMarkView = itemView.findViewById(R.id.promotionMarkView);
        // The field keeps the spelling of its layout id; the field may be renamed freely, but the
        // R.id name must match the layout resource.
        shaerGetTicketView = itemView.findViewById(R.id.shaerGetTicketView);
        coreParamsListView = itemView.findViewById(R.id.coreParamsListView);
        skuPicListView = itemView.findViewById(R.id.skuPicListView);
        mBanner = itemView.findViewById(R.id.mBanner);
        brandLayoutView = itemView.findViewById(R.id.brandLayoutView);
        goods_detalis_layout = itemView.findViewById(R.id.goods_detalis_layout);
        goods_haitao_detalis_layout = itemView.findViewById(R.id.goods_haitao_detalis_layout);
        guideBarContainer = itemView.findViewById(R.id.guideBarContainer);
        priceBarContainer = itemView.findViewById(R.id.priceBarContainer);
        newClayout = itemView.findViewById(R.id.newClayout);
        newCTimeLay = itemView.findViewById(R.id.newCTimeLay);
        goods_detalis_sku_layout = itemView.findViewById(R.id.goods_detalis_sku_layout);
        goods_haitao_layout = itemView.findViewById(R.id.goods_haitao_layout);
        deliveryLayout = itemView.findViewById(R.id.deliveryLayout);
        details_activity_head_layout_one = itemView.findViewById(R.id.details_activity_head_layout_one);
        details_activity_head_layout_two = itemView.findViewById(R.id.details_activity_head_layout_two);
        details_activity_top_layout = itemView.findViewById(R.id.details_activity_top_layout);
        pricelay = itemView.findViewById(R.id.pricelay);
        skuPicLayout = itemView.findViewById(R.id.skuPicLayout);
        promotionMarkContainer = itemView.findViewById(R.id.promotionMarkContainer);
        brandDivideLineView = itemView.findViewById(R.id.brandDivideLineView);
        brandMoreView = itemView.findViewById(R.id.brandMoreView);
        checkMoreView = itemView.findViewById(R.id.checkMoreView);
        newCTimeLine = itemView.findViewById(R.id.newCTimeLine);
        otherMarkBottomLine = itemView.findViewById(R.id.otherMarkBottomLine);
        qualityGoodsLineView = itemView.findViewById(R.id.qualityGoodsLineView);
        serviceTopLine = itemView.findViewById(R.id.serviceTopLine);
        skuTopLine = itemView.findViewById(R.id.skuTopLine);
    }

    /**
     * The report page is only stored for later reads through getPage; nothing else in the holder
     * uses it.
     */
    public void setPage(ReportPage page) {
        this.page = page;
    }

    public ReportPage getPage() {
        return page;
    }
}
