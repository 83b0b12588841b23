/*
 * Brick template A: a container holding a BrickItemTitle, a RecyclerView, one long coupon view and
 * a container for short coupons, inflated from its own layout. onFinishInflate looks the four
 * children up by id, and the getters pass them to whoever fills the brick with data; the layout
 * holds no data or behaviour itself. A getter returns null before inflation finishes or when the
 * layout lacks its id.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

/**
 砖模板布局A
 */

public class BrickLayoutA extends LinearLayout implements ViewProvider {

    private BrickItemTitle itemTitle;
    private RecyclerView recyclerView;
    private CouponLongItemView couponView;
    private LinearLayout couponContainer;

    public BrickLayoutA(Context context) {
        super(context);
    }

    public BrickLayoutA(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrickLayoutA(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static BrickLayoutA newInstance(ViewGroup parent) {
        return (BrickLayoutA) ViewInflater.inflate(parent, R.layout.common_brick_layout_a);
    }

    public static BrickLayoutA newInstance(Context context) {
        return (BrickLayoutA) ViewInflater.inflate(context, R.layout.common_brick_layout_a);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById searches this view's subtree. Each field's type must match the view in the
        // layout, because a mismatch throws ClassCastException at the assignment.
        itemTitle = findViewById(R.id.brick_item_title);
        recyclerView = findViewById(R.id.recycler_view);
        couponView = findViewById(R.id.coupon_long_item_view);
        // couponView holds the single long coupon; short coupons are meant to be added into this
        // container.
        couponContainer = findViewById(R.id.coupon_short_container);
    }

    public BrickItemTitle getItemTitle() {
        return itemTitle;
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
    public BrickLayoutA getView() {
        return this;
    }
}
