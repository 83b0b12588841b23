/*
 * One-key login screen, reusing the activity_login layout. Its one-key and phone buttons share one
 * listener that opens LoginPhoneActivity, and the one-key button shows a toast first. The WeChat
 * button goes through LoginActivity.startWechatLogin. A receiver on the
 * "LoginQuicklyPhoneActivity" action closes the screen when 10007 arrives, and onDestroy
 * unregisters it.
 */
package com.brimevex.mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ToastUtils;
import com.report.Report;

/**
 * 一键登录. The carrier's one-key sign-in service can't be had here, so its button says so and
 * opens the phone login; WeChat login stays. Closes on any login's success (what 10007).
 */
@Report(pageName = "login_quickly", opportunity = 0)
public class LoginQuicklyPhoneActivity extends BaseActivity {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other what values, or none (read as 0), are ignored.
            if (intent.getIntExtra("what", 0) == LoginActivity.WHAT_LOGIN_SUCCESS) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.login_quickly);
        LoginActivity.registerLoginReceiver(this, receiver, "LoginQuicklyPhoneActivity");
        // One listener serves both buttons. The clicked view's id decides only whether the toast
        // appears, and both clicks end in the phone login screen.
        View.OnClickListener phoneLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.login_quickly_btn) {
                    ToastUtils.showToast("一键登录暂不可用，请用手机号登录");
                }
                startActivity(new Intent(LoginQuicklyPhoneActivity.this, LoginPhoneActivity.class));
            }
        };
        findViewById(R.id.login_quickly_btn).setOnClickListener(phoneLogin);
        findViewById(R.id.login_phone_btn).setOnClickListener(phoneLogin);
        findViewById(R.id.login_wechat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startWechatLogin(LoginQuicklyPhoneActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
