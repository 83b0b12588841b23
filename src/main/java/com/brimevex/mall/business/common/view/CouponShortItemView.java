package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The short coupon card of a shop's coupon row, placed by layouts; its holder fills its children.
 */
public class CouponShortItemView extends LinearLayout {

    public CouponShortItemView(Context context) {
        super(context);
    }

    public CouponShortItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
