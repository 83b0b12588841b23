/*
 * Presents a user-editing screen whose only working logic is age validation. onCreate inflates the
 * layout, binds the views, sets up the title bar, then calls initData. The save button runs
 * checkAge, which reports an empty, unparsable or out-of-range age through a toast.
 */
package com.brimevex.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ToastUtils;

public class EditUserActivity extends BaseActivity {

    @BindView(R.id.user_sex)
    TextView mUserSex;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_age)
    EditText mUserAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user);
        // Binding must follow setContentView, because the binding looks up required views by id
        // and throws if they are not yet inflated.
        ButterKnife.bind(this);
        initTitleBar();
        initData();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        mTitleBarView.getTitleView().setText("用户修改");
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.app_main_color));
    }

    protected void initData() {

    }

    @OnClick(R.id.username_layout)
    public void clickUserName(View v) {

    }

    @OnClick(R.id.user_sex_layout)
    public void clickUserSex(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.save_btn)
    public void clickEdit(View v) {
        checkAge();
    }

    private void checkAge() {
        // Empty text stops here with its own message, so the parse below never sees an empty
        // string.
        if (TextUtils.isEmpty(mUserAge.getText().toString())) {
            ToastUtils.showMessage("年龄为空");
            return;
        }

        int age;
        try {
            // parseInt rejects non-digits and values beyond int range, so both "12a" and
            // "99999999999" land in the catch with the range message.
            age = Integer.parseInt(mUserAge.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showMessage("年龄不在正常范围");
            return;
        }
        // Accepts 1 to 200 inclusive: "0" or "-5" parse fine but trigger the range toast, while
        // "25" passes without any message.
        if (age < 1 || age > 200) {
            ToastUtils.showMessage("年龄不在正常范围");
        }
    }
}
