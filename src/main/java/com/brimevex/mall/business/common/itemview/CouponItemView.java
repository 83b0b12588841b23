/*
 * Holds a coupon row made of one long coupon view and a container for short coupon views, found by
 * id once the layout is inflated. Callers fill both through the getters, and getView returns the
 * row itself.
 */
package com.brimevex.mall.business.common.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrato.base.item.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.view.CouponLongItemView;

/**
 * 优惠券
 */
public class CouponItemView extends LinearLayout implements ViewProvider {
    private CouponLongItemView couponView;
    private LinearLayout couponContainer;

    public CouponItemView(Context context) {
        super(context);
    }

    public CouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static CouponItemView newInstance(ViewGroup parent) {
        return ViewInflater.inflate(parent, R.layout.common_coupon_item_view);
    }

    public static CouponItemView newInstance(Context context) {
        return ViewInflater.inflate(context, R.layout.common_coupon_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById gives null when the id is missing from the layout, and both fields stay
        // null if the view is built by a constructor instead of newInstance, so the getters can
        // return null.
        couponView = this.findViewById(R.id.coupon_long_item_view);
        couponContainer = this.findViewById(R.id.coupon_short_container);
    }

    public CouponLongItemView getCouponView() {
        return couponView;
    }

    public LinearLayout getCouponContainer() {
        return couponContainer;
    }

    @Override
    public CouponItemView getView() {
        return this;
    }
}
