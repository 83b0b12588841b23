/*
 * Shows the coupon page: onCreate sets the layout, calls setEnterSwichLayout, then sets up the
 * title bar with a back icon, the activity's label as title and a hidden right button.
 */
package com.brimevex.mall.activity;

import android.os.Bundle;
import android.view.View;

import com.brimevex.mall.app.R;
import com.report.Report;

@Report(opportunity = 0, pageName = "my_coupon")
public class CouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        setEnterSwichLayout();
        initTitleBar();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        // The title is the activity's own label from getTitle().
        mTitleBarView.getTitleView().setText("" + getTitle().toString());
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.app_main_color));
    }
}
