/*
 * Brick template B: the same title, RecyclerView, long coupon and short-coupon container as
 * BrickLayoutA, plus a single ImageView, all inflated from their own layout. onFinishInflate
 * resolves the five children by id, and the getters give them to the code that fills the brick. No
 * data or behaviour lives here, and every getter returns null until inflation has finished or when
 * its id is absent from the layout.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

/**
 砖模板布局B
 */

public class BrickLayoutB extends LinearLayout implements ViewProvider {

    private BrickItemTitle itemTitle;
    private ImageView imageView;
    private RecyclerView recyclerView;
    private CouponLongItemView couponView;
    private LinearLayout couponContainer;

    public BrickLayoutB(Context context) {
        super(context);
    }

    public BrickLayoutB(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrickLayoutB(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static BrickLayoutB newInstance(ViewGroup parent) {
        return (BrickLayoutB) ViewInflater.inflate(parent, R.layout.common_brick_layout_b);
    }

    public static BrickLayoutB newInstance(Context context) {
        return (BrickLayoutB) ViewInflater.inflate(context, R.layout.common_brick_layout_b);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup order does not matter. Each field's declared type must match its view in the
        // layout, or the assignment throws ClassCastException.
        itemTitle = findViewById(R.id.brick_item_title);
        recyclerView = findViewById(R.id.recycler_view);
        // Bound by the id image_view, the one extra child compared with template A.
        imageView = findViewById(R.id.image_view);
        couponView = findViewById(R.id.coupon_long_item_view);
        couponContainer = findViewById(R.id.coupon_short_container);
    }

    public BrickItemTitle getItemTitle() {
        return itemTitle;
    }

    /**
     * Callers set the picture and any click handling on this view; the layout does neither.
     */
    public ImageView getImageView() {
        return imageView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CouponLongItemView getCouponView() {
        return couponView;
    }

    public LinearLayout getCouponContainer() {
        return couponContainer;
    }

    @Override
    public BrickLayoutB getView() {
        return this;
    }
}
