package com.brimevex.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.mall.tracker.TimeTracker;
import com.report.ReportActivity;

import java.util.HashMap;

/**
 * The launcher. It opens the main screen (route /main/main); a link it was started with (a user's
 * tap on an app link, or Navigator.openSplash) is handed on as push_schema, which the main screen
 * opens once it has started.
 */
public class SplashActivity extends ReportActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TimeTracker.getInstance().markSplashStart();
        super.onCreate(savedInstanceState);
        TimeTracker.getInstance().onSplashCreate();
        setContentView(R.layout.activity_splash);
        openMain(getIntent());
    }

    private void openMain(Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        ARouter.getInstance()
                .build("/main/main")
                .withSerializable("base_activity_key", new HashMap<String, String>())
                .withString("push_schema", link == null ? null : link.toString())
                .navigation(this);
        finish();
    }
}
