/*
 * Phone-number login screen. The get-code button validates the number and opens
 * PictureCodeActivity with it; a broadcast on the "LoginPhoneActivity" action with what 10000 then
 * disables that button and counts down 60 seconds. Submit validates the number and the code, calls
 * LoginAndRefreshTokenModel.login, and on success hands off to LoginActivity.onLoginSuccess, whose
 * 10007 broadcast closes this screen. The receiver and the countdown both live from onCreate to
 * onDestroy, which cancels and unregisters them.
 */
package com.brimevex.mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.ToastUtils;
import com.report.Report;

/**
 * 手机号登录: the phone number, then the picture captcha (PictureCodeActivity) that sends the SMS
 * code (broadcast "LoginPhoneActivity", what 10000 starts the 60 s countdown), then login with the
 * code. Closes on any login's success (what 10007).
 */
@Report(pageName = "login_phone", opportunity = 0)
public class LoginPhoneActivity extends BaseActivity {

    private EditText phoneEt;
    private EditText codeEt;
    private Button getCodeBtn;
    private CountDownTimer countDown;

    /**
     * Any other what value, or none (read as 0), falls through both branches and is ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int what = intent.getIntExtra("what", 0);
            if (what == 10000) {
                startCountDown();
            } else if (what == LoginActivity.WHAT_LOGIN_SUCCESS) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.login_phone);
        phoneEt = (EditText) findViewById(R.id.login_phone_et);
        codeEt = (EditText) findViewById(R.id.login_code_et);
        getCodeBtn = (Button) findViewById(R.id.login_get_code_btn);
        // A caller can prefill the number through phoneNumber. A missing or empty extra leaves the
        // field blank.
        String phone = getIntent().getStringExtra("phoneNumber");
        if (!TextUtils.isEmpty(phone)) {
            phoneEt.setText(phone);
        }
        View wechat = findViewById(R.id.login_wechat_btn);
        // Any non-empty hideWeChat extra hides the WeChat button. Its value is not read beyond
        // that.
        wechat.setVisibility(TextUtils.isEmpty(getIntent().getStringExtra("hideWeChat")) ? View.VISIBLE : View.GONE);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startWechatLogin(LoginPhoneActivity.this);
            }
        });
        LoginActivity.registerLoginReceiver(this, receiver, "LoginPhoneActivity");
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the number is checked at this step. The captcha screen receives it as
                // user_mobile.
                String mobile = phoneEt.getText().toString().trim();
                if (!isPhoneNumber(mobile)) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                Intent intent = new Intent(LoginPhoneActivity.this, PictureCodeActivity.class);
                intent.putExtra("user_mobile", mobile);
                startActivity(intent);
            }
        });
        findViewById(R.id.login_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /** Eleven digits starting with 1. */
    static boolean isPhoneNumber(String mobile) {
        // For example, 13000000000 matches, but 12345, a "+86" prefix or inner spaces do not.
        // String.matches needs the whole string to fit, so no anchors are needed, and null is
        // rejected before matching.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * Both fields are trimmed. The number is checked before the code, so a bad number is reported
     * first even when the code is empty.
     */
    private void login() {
        final String mobile = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        if (!isPhoneNumber(mobile)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        // Type 1 is the SMS login: the code goes first, the phone number second.
        LoginAndRefreshTokenModel.getInstance().login(null, new LoginAndRefreshTokenModel.ILoginCallback() {
            @Override
            public void onSuccess(LoginAndRefreshTokenEntity data) {
                // With the application context, the profile load does not depend on this activity.
                // "phone" goes out as loginType on each success broadcast.
                LoginActivity.onLoginSuccess(getApplicationContext(), "phone");
            }

            @Override
            public void onFail(Throwable t) {
                // Falls back to 登录失败 when the error's message is null or empty.
                ToastUtils.showToast(TextUtils.isEmpty(t.getMessage()) ? "登录失败" : t.getMessage());
            }
        }, code, mobile, 1, getIntent().getStringExtra("extra"));
    }

    /**
     * Disables the button for 60 s and relabels it each second with the whole seconds left. For
     * example, 59 999 ms left gives 59999 / 1000 = 59, shown as "59s". onFinish re-enables the
     * button and restores its label.
     */
    private void startCountDown() {
        getCodeBtn.setEnabled(false);
        countDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                getCodeBtn.setText(left / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText(R.string.login_get_code);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // countDown is null if no code was ever requested. Cancelling stops onTick from touching
        // the button after the screen is gone.
        if (countDown != null) {
            countDown.cancel();
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
