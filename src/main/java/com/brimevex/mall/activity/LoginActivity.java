/*
 * Hub of the login flow. onCreate registers a receiver for the "LoginActivity" action and wires
 * three buttons: WeChat login through startWechatLogin, and the phone and one-key screens, which
 * get this screen's base_activity_key extra through forward. The phone screen, on success, calls
 * onLoginSuccess, which loads the profile, posts LoginSuccessEvent and broadcasts what 10007 to
 * all three login actions; here that broadcast runs onLoginFinished. registerLoginReceiver and
 * startWechatLogin are shared with the other two login screens, each of which registers under its
 * own action name and unregisters in onDestroy.
 */
package com.brimevex.mall.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.UserProfile;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.StorageConfig;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.WxApiHelper;
import com.report.Report;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.Serializable;

/**
 * 登录页: WeChat login, phone (SMS code) login and one-key login. When any login screen reports
 * success (broadcast "LoginActivity", what 10007) it starts the "login_back" intent, if one was
 * given, and closes.
 */
@Report(pageName = "login", opportunity = 0)
public class LoginActivity extends BaseActivity {

    /**
     * The value of the "what" extra that means a login completed. Every login screen's receiver
     * compares against it, and onLoginSuccess puts it in each broadcast it sends.
     */
    public static final int WHAT_LOGIN_SUCCESS = 10007;

    /** Login and logout as the older callers name them; every other name below is a subtype. */
    public static class LoginStateEvents {
        public static class LoginEvent {
        }

        public static class LogoutEvent {
        }
    }

    /**
     * The middle link of the chain LoginEvents.LoginSuccessEvent → LoginEvents.LoginEvent →
     * UserEvent.LoginEvent → LoginStateEvents.LoginEvent, and the same for logout, so a subscriber
     * to any of the four types gets the posted event.
     */
    public static class UserEvent {
        public static class LoginEvent extends LoginStateEvents.LoginEvent {
        }

        public static class LogoutEvent extends LoginStateEvents.LogoutEvent {
        }
    }

    /**
     * The events posted: LoginSuccessEvent on login, LoginRefreshEvent on logout. EventBus hands each
     * to the subscribers of all its supertypes, so every name of login / logout is reached.
     */
    public static class LoginEvents {
        public static class LoginEvent extends UserEvent.LoginEvent {
        }

        public static class LoginSuccessEvent extends LoginEvent {
        }

        public static class LogoutEvent extends UserEvent.LogoutEvent {
        }

        public static class LoginRefreshEvent extends LogoutEvent {
        }
    }

    /**
     * Registered in onCreate under the action "LoginActivity". Other what values, or a missing one
     * (read as 0), are ignored.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("what", 0) == WHAT_LOGIN_SUCCESS) {
                onLoginFinished();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitleBar();
        // The receiver stays registered while the phone or one-key screen is on top, so their
        // success broadcast still closes this screen. It is unregistered in onDestroy.
        registerLoginReceiver(this, loginReceiver, "LoginActivity");
        findViewById(R.id.login_wechat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWechatLogin(LoginActivity.this);
            }
        });
        findViewById(R.id.login_phone_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forward copies base_activity_key onto the child's intent, so the child screen
                // sees the same extra this one was started with.
                startActivity(forward(new Intent(LoginActivity.this, LoginPhoneActivity.class)));
            }
        });
        findViewById(R.id.login_quickly_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(forward(new Intent(LoginActivity.this, LoginQuicklyPhoneActivity.class)));
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.login_title);
    }

    /**
     * Copies the base_activity_key extra from this screen's intent into the given intent and
     * returns that intent. If the extra is absent, the intent goes back unchanged.
     */
    private Intent forward(Intent intent) {
        Serializable map = getIntent().getSerializableExtra("base_activity_key");
        if (map != null) {
            intent.putExtra("base_activity_key", map);
        }
        return intent;
    }

    /**
     * Runs when the 10007 broadcast arrives. The isFinishing check keeps a second broadcast from
     * starting login_back again while the screen is already closing. The login_back intent, if the
     * caller supplied one, is started before finish. RESULT_OK reports the success to a caller
     * that used startActivityForResult.
     */
    private void onLoginFinished() {
        if (isFinishing()) {
            return;
        }
        Intent back = getIntent().getParcelableExtra("login_back");
        if (back != null) {
            startActivity(back);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerLoginReceiver call in onCreate. Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered, so the
        // two calls must stay in step.
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    /**
     * Registers receiver for broadcasts whose action equals the given name. From API 33 the
     * flagged form is required, and RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
     * onLoginSuccess sets this package on each intent, so its broadcasts still arrive.
     */
    static void registerLoginReceiver(Context context, BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Asks WeChat for an auth code; WXEntryActivity logs in with it. Without WeChat, says so. */
    static void startWechatLogin(Context context) {
        WxApiHelper.startLogin(null, "");
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for a code that allows reading the user's profile. WeChat
        // hands state back unchanged with its response, so "login" marks the reply as belonging to
        // this request.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // isWXAppInstalled is checked first, so sendReq runs only when WeChat is present. The
        // toast also shows when sendReq returns false.
        if (!WxApiHelper.wxapi.isWXAppInstalled() || !WxApiHelper.wxapi.sendReq(req)) {
            ToastUtils.showToast("请先安装微信");
        }
    }

    /**
     * After a successful login: loads the profile (the app counts a user as logged in only with
     * one), posts the login event and tells the login screens ("what" 10007) to close.
     */
    public static void onLoginSuccess(final Context context, final String loginType) {
        // The application context is passed rather than the caller, so the pending call keeps no
        // activity alive.
        b_2.b()
                .a(StorageConfig.ApiEndpoints.userMeUrl)
                .a(context.getApplicationContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        UserProfile profile = JsonUtils.fromJson(s, UserProfile.class);
                        // A profile counts only if it parsed, its code is 0 and it has data.
                        // Anything else, such as code 1 or an unparseable body, shows 登录失败 and
                        // posts no event.
                        if (profile == null || profile.getCode() != 0 || profile.getData() == null) {
                            ToastUtils.showToast("登录失败");
                            return;
                        }
                        // The profile is stored before the event is posted, so subscribers that
                        // read UserInfoModel already see the new user.
                        UserInfoModel.getInstance().setUserProfile(profile);
                        EventBusHelper.post(new LoginEvents.LoginSuccessEvent());
                        // One broadcast goes out per login screen action. Each is limited to this
                        // package by setPackage and carries loginType, for example "phone" from
                        // the phone screen. A screen that is not open has no receiver registered,
                        // and its broadcast is simply dropped.
                        for (String action : new String[]{"LoginActivity", "LoginPhoneActivity", "LoginQuicklyPhoneActivity"}) {
                            Intent intent = new Intent(action);
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("what", WHAT_LOGIN_SUCCESS);
                            intent.putExtra("loginType", loginType);
                            context.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showToast("登录失败");
                    }
                });
    }
}
