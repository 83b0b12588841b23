/*
 * Runs a forgot-password screen with a username field, a verification-code field, a new-password
 * field, a get-code button and a submit button. ButterKnife binds the views in onCreate, and
 * setupViews then attaches a text watcher. The watcher enables the get-code button only while the
 * username field holds at least 11 characters. Tick messages sent to countdownHandler count
 * countdownSeconds down on that button's label, and updateCountdown keeps the button disabled
 * until the count reaches zero. The watcher, updateCountdown and cancelTimer all share the
 * countDownTimer field, and onDestroy cancels it.
 */
package com.brimevex.mall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ToastUtils;

import java.util.Timer;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Its enabled state, colours and label are changed by the watcher, the tick handler and
     * updateCountdown.
     */
    @BindView(R.id.forget_get_validation_code)
    Button mForgetGetVerificationCode;

    @BindView(R.id.forget_username)
    EditText mForgetUserName;

    @BindView(R.id.forget_verification_code)
    EditText mForgetVerificationCode;

    @BindView(R.id.forget_password)
    EditText mForgetPassword;
    @BindView(R.id.forget_btn)
    Button mForgetRegisterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        // Binding has to come before setupViews, which reads the bound fields and would otherwise
        // hit null references.
        ButterKnife.bind(this);

        setupViews();
    }

    protected void setupViews() {
        mForgetUserName.addTextChangedListener(phoneTextWatcher);
        // The button starts disabled, and only a text change in the username field can enable it.
        mForgetGetVerificationCode.setEnabled(false);
        mForgetGetVerificationCode.setTextColor(getResources().getColor(R.color.setting_bg_color));
        mForgetGetVerificationCode.setBackgroundResource(R.drawable.btn_cancel_selector);
    }


    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit to the username cancels a running timer, so no more ticks arrive after the
            // number changes.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // A 10-character entry disables the button, and typing an 11th character enables it.
            if (s.length() < 11) {
                mForgetGetVerificationCode.setBackgroundResource(R.drawable.btn_cancel_selector);
                mForgetGetVerificationCode.setTextColor(getResources().getColor(R.color.setting_bg_color));
                mForgetGetVerificationCode.setEnabled(false);
            } else {
                mForgetGetVerificationCode.setBackgroundResource(R.drawable.app_btn_selector);
                mForgetGetVerificationCode.setTextColor(getResources().getColor(R.color.white));
                mForgetGetVerificationCode.setEnabled(true);
            }
            // The default label is restored in both branches, replacing any countdown text.
            mForgetGetVerificationCode.setText(R.string.get_validation_code);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @OnClick(R.id.forget_get_validation_code)
    public void getValidationCodeClick(View view) {

    }

    /**
     * This stays null until it is assigned, and cancelTimer sets it back to null after cancelling
     * it.
     */
    Timer countDownTimer = null;

    /**
     * Each tick message lowers this by one, and updateCountdown treats zero or less as finished.
     */
    private int countdownSeconds = 60;
    /**
     * A no-argument Handler uses the looper of the thread that creates the activity, so
     * handleMessage can update views directly.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            // countdown tick message
            if (msg.what == 2016032910) {
                // Going from 60 the label shows 59, and then updateCountdown decides whether the
                // button may be pressed.
                countdownSeconds--;
                mForgetGetVerificationCode.setText(String.format("重新发送(%s)", countdownSeconds));
                updateCountdown();
            }
        }
    };

    private void updateCountdown() {
        // The bound views are null after unbinding, so a late tick returns here.
        if (mForgetGetVerificationCode == null || mForgetUserName == null) {
            return;
        }
        // After 60 ticks the count is 0, so the timer is cancelled and the username length decides
        // whether the button is enabled again.
        if (countdownSeconds <= 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (mForgetUserName.getText().length() < 11) {
                mForgetGetVerificationCode.setBackgroundResource(R.drawable.btn_cancel_selector);
                mForgetGetVerificationCode.setTextColor(getResources().getColor(R.color.setting_bg_color));
                mForgetGetVerificationCode.setEnabled(false);
            } else {
                mForgetGetVerificationCode.setBackgroundResource(R.drawable.app_btn_selector);
                mForgetGetVerificationCode.setTextColor(getResources().getColor(R.color.white));
                mForgetGetVerificationCode.setEnabled(true);
                // The default label is restored only in this enabled branch.
                mForgetGetVerificationCode.setText(R.string.get_validation_code);
            }
        } else {
            // While seconds remain, the button stays disabled so it cannot be pressed during the
            // countdown.
            mForgetGetVerificationCode.setBackgroundResource(R.drawable.btn_cancel_selector);
            mForgetGetVerificationCode.setTextColor(getResources().getColor(R.color.setting_bg_color));
            mForgetGetVerificationCode.setEnabled(false);
        }
    }


    @OnClick(R.id.forget_btn)
    public void forgetOnClick(View view) {
        // The checks run in order, and the first failure shows a toast and returns.
        if (mForgetUserName.length() <= 0) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        if (mForgetVerificationCode.length() <= 0) {
            ToastUtils.show("验证码不能为空");
            return;
        }
        if (mForgetPassword.length() <= 0) {
            ToastUtils.show("新密码不能为空");
            return;
        }
        // The bounds are inclusive: lengths 5 and 21 are rejected, while 6 and 20 pass.
        if (mForgetPassword.length() < 6 || mForgetPassword.length() > 20) {
            ToastUtils.show("新密码在(6-20为之间)");
            return;
        }
    }


    /**
     * Setting the field to null after cancelling makes a repeated call do nothing.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from being scheduled after the activity is gone.
        cancelTimer();
    }
}
