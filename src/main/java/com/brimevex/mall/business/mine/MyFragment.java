package com.brimevex.mall.business.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.activity.CouponActivity;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.activity.ReportActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.UserProfile;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.utils.ActivityIntents;
import com.brimevex.mall.utils.RouteNavigator;
import com.report.ReportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "我的" tab: the user header (log in when logged out), the order entries by tab and the
 * account entries (addresses, coupons, history, feedback, settings). Screens that need a login
 * are opened behind the login screen.
 */
public class MyFragment extends ReportFragment {

    private TextView nameView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my, container, false);
        nameView = (TextView) root.findViewById(R.id.my_name);
        root.findViewById(R.id.my_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RouteNavigator.isLoggedIn()) {
                    startActivity(ActivityIntents.createUserInfoIntent(getActivity(), null));
                } else {
                    startActivity(ActivityIntents.createLoginIntent(getActivity(), null, null));
                }
            }
        });
        int[] orderTabs = {R.id.my_order_all, R.id.my_order_unpaid, R.id.my_order_unshipped, R.id.my_order_unreceived, R.id.my_order_unreviewed};
        for (int i = 0; i < orderTabs.length; i++) {
            final int index = i;
            root.findViewById(orderTabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ActivityIntents.createOrderMineIntent(getActivity(), index, null));
                }
            });
        }
        root.findViewById(R.id.my_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ActivityIntents.createCheckedAreaIntent(getActivity(), null));
            }
        });
        root.findViewById(R.id.my_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(getActivity(), CouponActivity.class));
            }
        });
        root.findViewById(R.id.my_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ActivityIntents.createHistoryIntent(getActivity(), null));
            }
        });
        root.findViewById(R.id.my_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(getActivity(), ReportActivity.class));
            }
        });
        root.findViewById(R.id.my_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActivityIntents.createSettingIntent(getActivity(), null));
            }
        });
        EventBusHelper.register(this);
        showUser();
        return root;
    }

    /** Opens a screen of the account, behind the login screen when logged out. */
    private void open(Intent intent) {
        startActivity(RouteNavigator.isLoggedIn() ? intent : ActivityIntents.createLoginIntent(getActivity(), intent, null));
    }

    private void showUser() {
        UserProfile profile = UserInfoModel.getInstance().getUserProfile();
        if (RouteNavigator.isLoggedIn() && profile.getData() != null) {
            nameView.setText(profile.getData().getNickname());
        } else {
            nameView.setText(R.string.my_login_hint);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(LoginActivity.LoginStateEvents.LoginEvent event) {
        showUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutChanged(LoginActivity.LoginStateEvents.LogoutEvent event) {
        showUser();
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }
}
