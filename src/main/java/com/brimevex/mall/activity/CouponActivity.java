package com.brimevex.mall.activity;

import android.os.Bundle;
import android.view.View;

import com.brimevex.mall.app.AppResources;
import com.report.Report;

/**
 * Coupon page. Everything below the title bar comes from the layout.
 */
@Report(opportunity = 0, pageName = "my_coupon")
public class CouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layoutRes.activity_coupon);
        setEnterSwichLayout();
        initTitleBar();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarView.getBtnLeft().setImageResource(AppResources.drawableRes.back_selector);
        // The title comes from the activity label, and the right button is hidden.
        mTitleBarView.getTitleView().setText("" + getTitle().toString());
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(AppResources.colorRes.app_main_color));
    }
}
