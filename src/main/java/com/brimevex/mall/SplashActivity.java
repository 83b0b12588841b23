package com.brimevex.mall;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.mall.launch.AdvertisingImageVo;
import com.brimevex.mall.launch.AdvertisingManager;
import com.brimevex.mall.launch.EAdvertisingReportType;
import com.brimevex.mall.launch.PermissionDialog;
import com.brimevex.mall.tracker.TimeTracker;
import com.brimevex.mall.utils.DeviceInfoUploader;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.PermissionRequest;
import com.report.ReportActivity;

import java.util.HashMap;

/**
 * The launcher. While the phone permission is missing and was last asked for 15 days ago or more
 * (DeviceInfoUploader.shouldRefreshImei), it first shows the PermissionDialog. Then it asks for
 * the launch ad: a prepared ad is shown for its show time (a tap opens its link, "skip" ends it),
 * and then the main screen (route /main/main) opens; without an ad, or with none ready within 3 s,
 * the main screen opens at once. Back from the settings the dialog's 去设置 opened with the
 * permission granted, it uploads the IMEI and goes on.
 * A link the app was started with (a user's tap on an app link, or Navigator.openSplash) is handed
 * on as push_schema, which the main screen opens once it has started.
 */
public class SplashActivity extends ReportActivity {

    private final AdvertisingManager adManager = new AdvertisingManager();
    private final PermissionDialog permissionDialog = new PermissionDialog();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean mainOpened;
    private boolean adShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TimeTracker.getInstance().markSplashStart();
        super.onCreate(savedInstanceState);
        TimeTracker.getInstance().onSplashCreate();
        setContentView(R.layout.activity_splash);
        if (DeviceInfoUploader.shouldRefreshImei()) {
            DeviceInfoUploader.recordLastRequestTime();
            permissionDialog.show(this, this::requestAd);
        } else {
            requestAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionDialog.isShowing() && PermissionRequest.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            permissionDialog.dismiss();
            DeviceInfoUploader.uploadImei();
            requestAd();
        }
    }

    private void requestAd() {
        // The ad gets 3 s to be ready; without it the main screen opens.
        handler.postDelayed(() -> {
            if (!adShown) {
                openMain(null);
            }
        }, 3000);
        adManager.requestAdStrategy(this, this::showAd, err -> runOnUiThread(() -> openMain(null)));
    }

    private void showAd(AdvertisingImageVo ad) {
        if (mainOpened || isFinishing()) {
            return;
        }
        adShown = true;
        ImageView image = findViewById(R.id.splash_ad_image);
        image.getLayoutParams().height = ad.getImageViewHeight();
        if (ad.getLocalBmp() != null) {
            image.setImageBitmap(ad.getLocalBmp());
        } else {
            ImageLoader2.getInstance().loadLocalFile(this, ad.getLocalPath(), image);
        }
        image.setVisibility(View.VISIBLE);
        image.setOnClickListener(v -> {
            adManager.reportEvent(this, EAdvertisingReportType.RES_CLICK);
            openMain(ad.getTargetUrl());
        });
        View skip = findViewById(R.id.splash_ad_skip);
        skip.setVisibility(View.VISIBLE);
        skip.setOnClickListener(v -> {
            adManager.reportClose(this, true);
            openMain(null);
        });
        adManager.reportEvent(this, EAdvertisingReportType.RES_IMP);
        adManager.startTracking();
        handler.postDelayed(() -> {
            adManager.reportClose(this, false);
            openMain(null);
        }, ad.getCountDownTime() * 1000L);
    }

    /** Opens the main screen once, with the ad's link, or else the link the app was started with. */
    private void openMain(String adLink) {
        if (mainOpened) {
            return;
        }
        mainOpened = true;
        Uri link = getIntent() == null ? null : getIntent().getData();
        ARouter.getInstance()
                .build("/main/main")
                .withSerializable("base_activity_key", new HashMap<String, String>())
                .withString("push_schema", adLink != null ? adLink : link == null ? null : link.toString())
                .navigation(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        permissionDialog.dismissIfShowing();
        super.onDestroy();
    }
}
