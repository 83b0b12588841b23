/*
 * Binds the ten view fields of GoodsDetailsAdapter.DetailsShopDetailsViewHolder to children of
 * source, and unbind releases them. The constructor checks each id for presence and class,
 * throwing an IllegalStateException that names the failing field. unbind nulls the fields and its
 * own reference, so only the first call succeeds.
 */
package com.brimevex.mall.business.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.RatingBar;

/**
 * Binds DetailsShopDetailsViewHolder fields to views in source. RatingBar here is
 * com.brimevex.mall.view.RatingBar, not the android.widget.RatingBar used by CommentViewHolder.
 * The import decides which class the lookup checks.
 */
public class GoodsDetailsAdapter$DetailsShopDetailsViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind. The null check that follows relies on this.
     */
    private GoodsDetailsAdapter.DetailsShopDetailsViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$DetailsShopDetailsViewHolder_ViewBinding(GoodsDetailsAdapter.DetailsShopDetailsViewHolder target, View source) {
        this.target = target;

        target.detail_shop_layout = Utils.findRequiredViewAsType(source, R.id.detail_shop_layout, "field 'detail_shop_layout'", RelativeLayout.class);
        target.detail_shop_icon = Utils.findRequiredViewAsType(source, R.id.detail_shop_icon, "field 'detail_shop_icon'", ImageView.class);
        target.detail_shop_name = Utils.findRequiredViewAsType(source, R.id.detail_shop_name, "field 'detail_shop_name'", TextView.class);
        target.detail_shop_goods_nums = Utils.findRequiredViewAsType(source, R.id.detail_shop_goods_nums, "field 'detail_shop_goods_nums'", TextView.class);
        target.detail_shop_fight = Utils.findRequiredViewAsType(source, R.id.detail_shop_fight, "field 'detail_shop_fight'", TextView.class);
        target.good_shop_im = Utils.findRequiredViewAsType(source, R.id.good_shop_im, "field 'good_shop_im'", ImageView.class);
        target.scan_more = Utils.findRequiredViewAsType(source, R.id.scan_more, "field 'scan_more'", TextView.class);
        // The field name detailGoodsListView differs from its id details_goods_list, and
        // shopRatingView below comes from shop_feel_rating. Renaming an id in the layout means
        // changing it here, not the field.
        target.detailGoodsListView = Utils.findRequiredViewAsType(source, R.id.details_goods_list, "field 'detailGoodsListView'", RecyclerView.class);
        target.shop_layout_header = Utils.findRequiredViewAsType(source, R.id.shop_layout_header, "field 'shop_layout_header'", LinearLayout.class);
        // Passing RatingBar.class resolves to the imported app class. A framework RatingBar with
        // id shop_feel_rating would fail the type check and throw.
        target.shopRatingView = Utils.findRequiredViewAsType(source, R.id.shop_feel_rating, "field 'shopRatingView'", RatingBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The order matters: read target, reject null, then clear it, so a repeated unbind throws
        // instead of nulling fields of a holder that is already released.
        GoodsDetailsAdapter.DetailsShopDetailsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detail_shop_layout = null;
        target.detail_shop_icon = null;
        target.detail_shop_name = null;
        target.detail_shop_goods_nums = null;
        target.detail_shop_fight = null;
        target.good_shop_im = null;
        target.scan_more = null;
        target.detailGoodsListView = null;
        target.shop_layout_header = null;
        target.shopRatingView = null;
    }
}
