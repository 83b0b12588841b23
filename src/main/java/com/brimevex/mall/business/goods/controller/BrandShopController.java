/*
 * Fills a BrandShopViewHolder with a mall expo's logo, name, description and optional button text,
 * and makes the whole row open the expo's link. It keeps the goods detail activity to open links
 * from, plus a report page and the goods entity supplied through setters. bind can be called again
 * on recycled holders.
 */
package com.brimevex.mall.business.goods.controller;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.MallExpoEntity;
import com.brimevex.mall.business.goods.holder.BrandShopViewHolder;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ImageLoader;
import com.report.ReportPage;

/**
 * Binds the brand shop (mall expo) of the goods: logo, name, description; a tap opens its link.
 */
public class BrandShopController {
    /**
     * Links open from this activity rather than from the row view's context.
     */
    private final GoodsDetailsActivity activity;
    private ReportPage page;
    private GoodsDetailsEntity mGoodsDetailsEntity;

    public BrandShopController(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    public void setmGoodsDetailsEntity(GoodsDetailsEntity entity) {
        this.mGoodsDetailsEntity = entity;
    }

    public void bind(RecyclerView.ViewHolder viewHolder, final MallExpoEntity expo) {
        // Any other holder type, or a missing expo, leaves the holder as it was, including a
        // listener set by an earlier bind.
        if (!(viewHolder instanceof BrandShopViewHolder) || expo == null) return;
        BrandShopViewHolder holder = (BrandShopViewHolder) viewHolder;
        // Each child view is optional, so layouts that omit one still bind the rest.
        if (holder.logoView != null) ImageLoader.getInstance().load(expo.logo, holder.logoView);
        if (holder.nameView != null) holder.nameView.setText(expo.name);
        if (holder.descView != null) holder.descView.setText(expo.desc);
        // Without a btn_title, the enter view keeps its current text: the layout's default on a
        // fresh holder, or the previous expo's title on a recycled one.
        if (holder.enterView != null && !TextUtils.isEmpty(expo.btn_title)) holder.enterView.setText(expo.btn_title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is checked at tap time, so an expo without one still gets a listener,
                // but tapping it does nothing.
                if (!TextUtils.isEmpty(expo.link)) UrlRouter.from(expo.link).setPage(page).open(activity);
            }
        });
    }
}
