/*
 * Screen for editing the three development host addresses (API, hybrid and mobile) kept by
 * DeviceUtils. On creation it closes at once unless DeviceUtils reports a development environment.
 * Otherwise it gives the container and the submit button rounded gradient backgrounds and fills
 * each field from DeviceUtils, passing a fallback address for each host. Pressing submit checks
 * that all three fields are filled and normalizes each value to start with http and end with a
 * slash. It then stores the values, sets environment type 2 and saves.
 */
package com.brimevex.mall.env;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.alibaba.android.arouter.facade.annotation.Route;
import butterknife.OnClick;

import com.solrato.base.AppActivity;
import com.solrato.base.config.DeviceUtils;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.obvelia.base.annonation.ToolBar;
import com.obvelia.base.annonation.UI;
import com.obvelia.base.mvp.AppPresenterAbstract;
import com.yingwushopping.mall.R;

@Route(path = "/main/env")
@ToolBar(needBack = true, title = "开发环境域名")
@UI(statusBarColor = Color.WHITE, value = R.layout.activity_edit_dev_host)
public class EditDevHostActivity extends AppActivity {
    @BindView(com.brinotia.im.R.id.wrap_content)
    LinearLayout wrapContent;
    @BindView(com.brinotia.imui.R.id.submit)
    TextView submit;

    /**
     * The three host fields are read in onCreate and written back in setDevEnv in the same api,
     * hybrid, mobile order.
     */
    @BindView(R.id.env_api)
    EditText envApi;

    @BindView(R.id.env_hybrid)
    EditText envHybrid;
    @BindView(R.id.env_mobile)
    EditText envMobile;

    /**
     * Uses the same radius on all four corners, e.g. radius 10 gives the corner array
     * {10,10,10,10,10,10,10,10}.
     */
    public Drawable createCornerDrawable(int fromColor, int endColor, float radius) {
        return createGradientDrawable(fromColor, endColor, radius, radius, radius, radius);
    }

    public Drawable createGradientDrawable(int fromColor, int endColor, float leftTop, float topright, float bottomRight, float bottomLeft) {
        // TL_BR runs the gradient from fromColor at the top-left corner to endColor at the
        // bottom-right.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{fromColor, endColor});
        drawable.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii takes eight values, an x and a y radius for each corner, clockwise from
        // top-left; equal x and y here make each corner circular.
        float[] radius = new float[]{leftTop, leftTop, topright, topright, bottomRight, bottomRight, bottomLeft, bottomLeft};
        drawable.setCornerRadii(radius);
        return drawable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean devEnv = DeviceUtils.isDevEnv();
        // The return after finish() is needed because finish only schedules closing, and the view
        // setup below must not run outside a development environment.
        if (!devEnv) {
            finish();
            return;
        }
        // dp2px turns 10 dp into pixels for the screen density, so the rounding looks the same
        // across devices.
        wrapContent.setBackground(createCornerDrawable(0xff2f5e64, 0xff0f3e44, DensityUtils.dp2px(10.0F)));
        submit.setBackground(createCornerDrawable(0xff2f5e64, 0xff0f3e44, DensityUtils.dp2px(10.0F)));
        envApi.setText(DeviceUtils.getApiHost("http://api.mall.example/"));
        envHybrid.setText(DeviceUtils.getHybridHost("http://app-dev.mall.example/"));
        envMobile.setText(DeviceUtils.getMobileHost("http://mobile-dev.mall.example/"));
    }

    @Override
    public AppPresenterAbstract createPresenter() {
        // No presenter; the screen calls DeviceUtils directly.
        return null;
    }

    @OnClick({R.id.submit})
    public void setDevEnv(View view) {
        String api = envApi.getText().toString();
        String hybrid = envHybrid.getText().toString();
        String mobile = envMobile.getText().toString();
        // A single empty field stops the save, so a partial set of hosts never reaches
        // DeviceUtils.
        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(hybrid) || TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请填写环境");
            return;
        }
        if (!api.endsWith("/")) {
            api = api + "/";
        }
        if (!hybrid.endsWith("/")) {
            hybrid = hybrid + "/";
        }
        if (!mobile.endsWith("/")) {
            mobile = mobile + "/";
        }

        if (!api.startsWith("http")) {
            api = "http://" + api;
        }

        if (!hybrid.startsWith("http")) {
            hybrid = "http://" + hybrid;
        }

        if (!mobile.startsWith("http")) {
            mobile = "http://" + mobile;
        }

        // saveChanges comes after every setter so that it covers all four values set here.
        DeviceUtils.setApiHost(api);
        DeviceUtils.setHybridHost(hybrid);
        DeviceUtils.setMobileHost(mobile);
        DeviceUtils.setEnvType(2);
        DeviceUtils.saveChanges();
    }
}
