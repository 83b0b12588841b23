/*
 * Lets the user pick a gender code (0, 1 or 2) and save it. onCreate reads the current code from
 * the "user_sex" extra into selectedSex and shows only the matching checkbox. The three layout
 * clicks change selectedSex and the visible checkbox together. The edit button sends selectedSex
 * through UserInfoModel.updateGender, and the listener toasts the server outcome before calling
 * setExitSwichLayout.
 */
package com.brimevex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.response.BaseResponse;
import com.brimevex.mall.listener.HttpResponseListener;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.utils.ToastUtils;
import com.report.Report;

@Report(pageName = "edit_sex", opportunity = 0)
public class EditUserSexActivity extends BaseActivity {

    @BindView(R.id.confidential_cb_id)
    CheckBox mConfidentialCB;

    @BindView(R.id.male_cb_id)
    CheckBox mMaleCB;

    @BindView(R.id.female_cb_id)
    CheckBox mFemaleCB;

    // 0 = confidential, 1 = male, 2 = female
    private int selectedSex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_sex);
        // Binding comes before updateCheckBoxes, which writes to the bound checkboxes; loadSex
        // must also run before it so the code from the intent is the one shown.
        ButterKnife.bind(this);
        setEnterSwichLayout();
        loadSex();
        initTitleBar();
        updateCheckBoxes();
    }

    private void loadSex() {
        Intent intent = getIntent();
        // With no intent, selectedSex keeps its initial 0.
        if (intent == null) {
            return;
        }
        // A missing extra also yields 0.
        selectedSex = intent.getIntExtra("user_sex", 0);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        mTitleBarView.getTitleView().setText(R.string.edit_user_sex);
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setText(getString(R.string.user_save));
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.white));
    }

    protected void updateCheckBoxes() {
        // Only the selected box is checked and made visible; the others are hidden but not
        // unchecked. With selectedSex 2, mFemaleCB is checked and shown and the other two are
        // hidden. A code outside 0 to 2 matches no case and leaves all three as the layout defines
        // them.
        switch (selectedSex) {
            case 0:
                mConfidentialCB.setChecked(true);
                mConfidentialCB.setVisibility(View.VISIBLE);
                mMaleCB.setVisibility(View.GONE);
                mFemaleCB.setVisibility(View.GONE);
                break;
            case 1:
                mMaleCB.setChecked(true);
                mConfidentialCB.setVisibility(View.GONE);
                mMaleCB.setVisibility(View.VISIBLE);
                mFemaleCB.setVisibility(View.GONE);
                break;
            case 2:
                mFemaleCB.setChecked(true);
                mConfidentialCB.setVisibility(View.GONE);
                mMaleCB.setVisibility(View.GONE);
                mFemaleCB.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.confidential_layout_id)
    public void clickConfidential(View v) {
        // Each click handler repeats the matching case of updateCheckBoxes, so the two must change
        // together.
        selectedSex = 0;
        mConfidentialCB.setChecked(true);
        mConfidentialCB.setVisibility(View.VISIBLE);
        mMaleCB.setVisibility(View.GONE);
        mFemaleCB.setVisibility(View.GONE);
    }

    @OnClick(R.id.male_layout_id)
    public void clickMale(View v) {
        selectedSex = 1;
        mConfidentialCB.setVisibility(View.GONE);
        mMaleCB.setChecked(true);
        mMaleCB.setVisibility(View.VISIBLE);
        mFemaleCB.setVisibility(View.GONE);
    }

    @OnClick(R.id.female_layout_id)
    public void clickFemale(View v) {
        selectedSex = 2;
        mConfidentialCB.setVisibility(View.GONE);
        mFemaleCB.setChecked(true);
        mMaleCB.setVisibility(View.GONE);
        mFemaleCB.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.edit_btn)
    public void clickEdit(View v) {
        // selectedSex is sent as it stands, whether it was loaded or clicked last; no request is
        // made before this click.
        UserInfoModel.getInstance().updateGender(this, new HttpResponseListener() {
            @Override
            public void onSuccess(int url, Object response) {
                // Assumes the model delivers a BaseResponse; any other type throws on the cast.
                handleUpdateResult(url, (BaseResponse) response);
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showMessage("修改失败");
            }

            public void handleUpdateResult(int url, BaseResponse response) {
                if (response != null) {
                    // Code 0 shows the success toast, other codes show the server's message, and a
                    // null response shows nothing.
                    if (response.getCode() == 0) {
                        ToastUtils.showMessage("修改成功");
                    } else {
                        ToastUtils.showMessage(response.getMessage());
                    }
                }
                // Runs after every success callback, a null response included; the failure path
                // only toasts.
                EditUserSexActivity.this.setExitSwichLayout();
            }
        }, selectedSex);
    }

    @Override
    public String getPageName() {
        // Returns the same name as the pageName of the @Report annotation on this class.
        return "edit_sex";
    }
}
