/*
 * A coupon row view that builds its own content. The constructor inflates a fixed layout into the
 * view and looks up six text views once, and callers then fill them through the getters.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;

/**
 * 长条优惠券: amount (with its ¥ sign), name, sub name, valid dates and the take button. It inflates
 * its own children, so layouts place it empty.
 */
public class CouponLongItemView extends LinearLayout {
    private final TextView rmb;
    private final TextView couponPrice;
    private final TextView name;
    private final TextView subName;
    private final TextView date;
    private final TextView button;

    public CouponLongItemView(Context context) {
        // Delegates with null attrs, so creation in code and from XML share one set-up path.
        this(context, null);
    }

    public CouponLongItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children directly, so the lookups
        // must follow it; an id missing from that layout leaves its getter returning null.
        inflate(context, R.layout.common_coupon_long_item_content, this);
        rmb = findViewById(R.id.coupon_rmb);
        couponPrice = findViewById(R.id.coupon_price);
        name = findViewById(R.id.coupon_name);
        subName = findViewById(R.id.coupon_sub_name);
        date = findViewById(R.id.coupon_date);
        button = findViewById(R.id.coupon_button);
    }

    public TextView getRmb() {
        return rmb;
    }

    public TextView getCouponPrice() {
        return couponPrice;
    }

    public TextView getName() {
        return name;
    }

    public TextView getSubName() {
        return subName;
    }

    public TextView getDate() {
        return date;
    }

    public TextView getButton() {
        return button;
    }
}
