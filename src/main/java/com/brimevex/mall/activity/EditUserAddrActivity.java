/*
 * Shows a single text field, reusing the signature layout, and takes its hint from the
 * "INTENT_SIGN" extra. The title bar shows the activity title, and a toast appears as soon as the
 * screen opens. The edit button is bound to clickEdit.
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
import com.brimevex.mall.utils.ToastUtils;
import com.report.Report;

@Report(pageName = "edit_address", opportunity = 0)
public class EditUserAddrActivity extends BaseActivity {

    @BindView(R.id.edit_user_name)
    EditText mEditUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_sign);
        ButterKnife.bind(this);
        initSignHint();
        initTitleBar();
        // Shown on every creation, after the hint and title bar are set up.
        ToastUtils.showToast("需要服务器反馈地址列表");
    }

    protected void initSignHint() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("INTENT_SIGN");
        // Without the extra, the hint defined in the layout stays.
        if (name != null) {
            mEditUserName.setHint("" + name);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        // The text comes from the activity's own title, so it follows how the activity is declared
        // rather than anything set in this class.
        mTitleBarView.getTitleView().setText("" + getTitle().toString());
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.app_main_color));
    }

    @OnClick(R.id.edit_btn)
    public void clickEdit(View v) {
    }
}
