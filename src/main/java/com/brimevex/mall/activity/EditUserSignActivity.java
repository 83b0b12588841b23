/*
 * Lets the user edit a signature. onCreate prefills the field from the "INTENT_SIGN" extra with
 * the cursor at the end and takes the title bar text from the activity title. The edit button
 * sends the current text through UserInfoModel.updateSignature. The listener toasts the server's
 * result and calls setExitSwichLayout, while a failure only toasts.
 */
package com.brimevex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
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

@Report(pageName = "edit_user_sign", opportunity = 0)
public class EditUserSignActivity extends BaseActivity {

    @BindView(R.id.edit_user_name)
    EditText mEditUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_sign);
        ButterKnife.bind(this);
        // Needs the bound field, so it runs after binding.
        initSignText();
        initTitleBar();
    }

    protected void initSignText() {
        Intent intent = getIntent();
        String sign = intent.getStringExtra("INTENT_SIGN");
        if (sign != null) {
            mEditUserName.setText(sign + "");
            // The cursor position is measured from the field's text rather than from the extra,
            // and lands after the prefilled text.
            mEditUserName.setSelection(mEditUserName.getText().length());
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        mTitleBarView.getTitleView().setText("" + getTitle().toString());
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.app_main_color));

    }


    @OnClick(R.id.edit_btn)
    public void clickEdit(View v) {
        // The text is sent as is, an empty string included, since this screen makes no emptiness
        // check.
        UserInfoModel.getInstance().updateSignature(this, new HttpResponseListener() {
            @Override
            public void onSuccess(int url, Object response) {
                // The cast assumes the model delivers a BaseResponse.
                handleUpdateResult(url, (BaseResponse) response);
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showMessage("修改失败");
            }

            public void handleUpdateResult(int url, BaseResponse response) {
                if (response != null) {
                    // Code 0 shows the success toast, other codes show the server's message, and a
                    // null response skips the toast.
                    if (response.getCode() == 0) {
                        ToastUtils.showMessage("修改成功");
                    } else {
                        ToastUtils.showMessage(response.getMessage());
                    }
                }
                // Runs for every success callback, a null response included; the failure path
                // never reaches it.
                EditUserSignActivity.this.setExitSwichLayout();
            }
        }, mEditUserName.getText().toString());
    }

}
