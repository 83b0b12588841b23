/*
 * Checks the three password fields when ok_btn is tapped and shows a toast for the first rule that
 * fails. The checks run in order: each field non-empty, new password length 6 to 20, new differs
 * from old, and confirmation equals new. The comparisons trim spaces, but the length checks do
 * not.
 */
package com.brimevex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ToastUtils;
import com.report.Report;

@Report(pageName = "change_password", opportunity = 0)
public class EditPassWordActivity extends BaseActivity {
    @BindView(R.id.old_password)
    EditText mOldPassword;//旧密码
    @BindView(R.id.new_password)
    EditText mNewPassword;//新密码
    @BindView(R.id.ok_new_password)
    EditText mOkNewPassword;//确认新密码
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.edit_password);
        ButterKnife.bind(this);
        initViews();
    }
    protected void initViews() {
    }

    @OnClick(R.id.ok_btn)
    public void clickOk(View v) {
        if (mOldPassword.length() < 1) {
            ToastUtils.showMessage("旧密码不能为空");
            return;
        }
        if (mNewPassword.length()< 1) {
            ToastUtils.showMessage("新密码不能为空");
            return;
        }
        if (mOkNewPassword.length() < 1) {
            ToastUtils.showMessage("确认新密码不能为空");
            return;
        }
        // Length is measured on the untrimmed text, so "  abcd" counts as 6.
        if (mNewPassword.length() < 6 || mNewPassword.length() > 20 ) {
            ToastUtils.showMessage("新密码不在(6-20为之间)");
            return;
        }
        if (mOldPassword.getText().toString().trim().equals(mNewPassword.getText().toString().trim())) {
            ToastUtils.showMessage("新旧密码一样");
            return;
        }
        if (!mOkNewPassword.getText().toString().trim().equals(mNewPassword.getText().toString().trim())) {
            ToastUtils.showMessage("两次密码不一样");
            return;
        }
    }
}
