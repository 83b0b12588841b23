/*
 * Profile screen. onCreate wires the nickname, gender and signature rows to their edit screens,
 * passing the current value as an extra, and the address row to the area screen. onResume refills
 * the texts from UserInfoModel every time the screen comes back, so the values held there on
 * return are what is shown. profile() is the single read path and never returns null.
 */
package com.brimevex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.UserProfile;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.utils.ActivityIntents;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.view.RoundImageView;
import com.report.Report;

/**
 * 个人资料: the signed-in user's nickname, gender, signature and phone; each row opens its edit
 * screen, the address row the address list. Shows the profile again on every return.
 */
@Report(pageName = "user_info", opportunity = 0)
public class UserInfoActivity extends BaseActivity {

    TextView nickname;
    RoundImageView avatar;
    TextView sex;
    TextView phone;
    TextView addr;
    TextView birth;
    TextView sign;
    TextView mTvBindNO;
    TextView sync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setEnterSwichLayout();
        ButterKnife.bind(this);
        initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.user_info_title);
        // The profile has no birthday, bound account or sync state: those rows stay hidden.
        birth.setVisibility(View.GONE);
        mTvBindNO.setVisibility(View.GONE);
        sync.setVisibility(View.GONE);
        nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row reads profile() at click time, so the extra carries the value as it is
                // then, not as it was when the screen was built.
                startActivity(new Intent(UserInfoActivity.this, EditUserNameActivity.class)
                        .putExtra("INTENT_NAME", profile().getNickname()));
            }
        });
        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfoActivity.this, EditUserSexActivity.class)
                        .putExtra("user_sex", profile().getGender()));
            }
        });
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfoActivity.this, EditUserSignActivity.class)
                        .putExtra("INTENT_SIGN", profile().getSignature()));
            }
        });
        addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActivityIntents.createCheckedAreaIntent(UserInfoActivity.this, null));
            }
        });
    }

    /**
     * Returns an empty UserProfile.Data when there is no profile or it has no data, so callers can
     * call getters without checking for null. onResume still guards the string getters against
     * null.
     */
    private UserProfile.Data profile() {
        UserProfile profile = UserInfoModel.getInstance().getUserProfile();
        return profile == null || profile.getData() == null ? new UserProfile.Data() : profile.getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserProfile.Data data = profile();
        // A null nickname is shown as an empty string in the formatted text.
        nickname.setText(getString(R.string.user_info_nickname, data.getNickname() == null ? "" : data.getNickname()));
        String[] genders = getResources().getStringArray(R.array.user_info_genders);
        // The gender is clamped to 0..2 before indexing: -1 shows entry 0 and 5 shows entry 2. The
        // genders array must hold at least three entries.
        sex.setText(getString(R.string.user_info_gender, genders[Math.max(0, Math.min(2, data.getGender()))]));
        sign.setText(getString(R.string.user_info_sign, data.getSignature() == null ? "" : data.getSignature()));
        // The phone row is hidden when there is no mobile number, and its text is set either way.
        phone.setVisibility(TextUtils.isEmpty(data.getMobile()) ? View.GONE : View.VISIBLE);
        phone.setText(getString(R.string.user_info_phone, data.getMobile()));
    }

    /** The avatar is changed on the web profile; the app only shows it. */
    public void clickAvatar(View v) {
        ToastUtils.showToast(getString(R.string.user_info_avatar));
    }
}
