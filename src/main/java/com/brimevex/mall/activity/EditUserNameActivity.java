/*
 * Lets the user change the nickname. onCreate fills the field from the "INTENT_NAME" extra. Once
 * checkNickName finds the text non-empty, the edit button sends it through
 * UserInfoModel.updateNickName. The listener reports the server result by toast and then calls
 * setExitSwichLayout, while a failure only shows a toast.
 */
package com.brimevex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.response.BaseResponse;
import com.brimevex.mall.listener.HttpResponseListener;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.utils.ToastUtils;
import com.report.Report;

@Report(pageName = "edit_nick", opportunity = 0)
public class EditUserNameActivity extends BaseActivity {

    @BindView(R.id.edit_user_name)
    EditText mEditUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_name);
        setEnterSwichLayout();
        ButterKnife.bind(this);
        initTitleBar();
        // Runs after binding, since it writes into mEditUserName.
        initNameText();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        mTitleBarView.getTitleView().setText(R.string.edit_user_name);
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setText(getString(R.string.user_save));
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.white));
    }

    protected void initNameText() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("INTENT_NAME");
        if (name != null) {
            mEditUserName.setText("" + name);
            // Puts the cursor after the prefilled name; for "Tom1" the cursor lands at index 4.
            mEditUserName.setSelection(name.length());
        }
    }

    // Returns true when the nickname is empty (and tells the user so).
    private boolean checkNickName() {
        if (TextUtils.isEmpty(mEditUserName.getText().toString())) {
            ToastUtils.showToast("昵称不能为空");
            return true;
        }
        return false;
    }

    @OnClick(R.id.edit_btn)
    public void clickEdit(View v) {
        // An empty field only gets the toast from checkNickName; no request is sent.
        if (!checkNickName()) {
            UserInfoModel.getInstance().updateNickName(this, new HttpResponseListener() {
                @Override
                public void onSuccess(int url, Object response) {
                    // Assumes the model hands back a BaseResponse; any other object makes this
                    // cast throw.
                    handleUpdateResult(url, (BaseResponse) response);
                }

                @Override
                public void onFailure(Throwable error) {
                    ToastUtils.showMessage("修改失败");
                }

                public void handleUpdateResult(int url, BaseResponse response) {
                    if (response != null) {
                        // Code 0 counts as success; any other code, such as 1, shows the message
                        // text the server returned.
                        if (response.getCode() == 0) {
                            ToastUtils.showMessage("修改成功");
                        } else {
                            ToastUtils.showMessage(response.getMessage());
                        }
                    }
                    // Reached for every success callback, a null response included, so
                    // setExitSwichLayout runs even when no toast was shown; the failure path never
                    // reaches it.
                    EditUserNameActivity.this.setExitSwichLayout();
                }
            }, mEditUserName.getText().toString());
        }
    }
}
