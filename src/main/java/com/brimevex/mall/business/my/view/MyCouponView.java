package com.brimevex.mall.business.my.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brimevex.mall.activity.CouponActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ActivityIntents;
import com.brimevex.mall.utils.RouteNavigator;

/**
 * Coupon row of the "My" page: opens the user's coupons, behind the login screen when logged out.
 */
public class MyCouponView extends LinearLayout {

    public MyCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyCouponView newInstance(Context context) {
        return (MyCouponView) LayoutInflater.from(context).inflate(R.layout.my_coupon_view, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.my_coupon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CouponActivity.class);
                getContext().startActivity(RouteNavigator.isLoggedIn() ? intent : ActivityIntents.createLoginIntent(getContext(), intent, null));
            }
        });
    }
}
