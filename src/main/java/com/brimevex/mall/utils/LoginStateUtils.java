package com.brimevex.mall.utils;

import android.app.Activity;

import com.brimevex.mall.model.LoginAndRefreshTokenModel;

import java.util.Stack;

/**
 * Login state (1 logged in, 0 not) and the open-activity stack kept by {@link ActivityStack}.
 */
public class LoginStateUtils {

    public static int getLoginState() {
        return LoginAndRefreshTokenModel.getInstance().getIsLogin() ? 1 : 0;
    }

    public static boolean checkLoginState() {
        return LoginAndRefreshTokenModel.getInstance().getIsLogin();
    }

    public static String getUid() {
        return LoginAndRefreshTokenModel.getInstance().getUid_h();
    }

    public static Stack<Activity> getActivityStack() {
        return ActivityStack.getStack();
    }

    public static int getActivityCount() {
        Stack<Activity> stack = ActivityStack.getStack();
        return stack == null ? 0 : stack.size();
    }

    public static void markPage(int maxGoodsPages) {
        ActivityStack.finishExcessGoodsDetails(maxGoodsPages);
    }

    public static void remove(Activity activity) {
        ActivityStack.removeActivity(activity);
    }
}
