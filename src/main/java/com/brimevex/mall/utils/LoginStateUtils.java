package com.brimevex.mall.utils;

import android.app.Activity;

import com.brimevex.mall.model.LoginAndRefreshTokenModel;

import java.util.Stack;

/**
 * The sign-in state (1 signed in, 0 not) and check, and the open-activity stack kept by
 * {@link ActivityStack}.
 */
public class LoginStateUtils {

    /** 1 while a user is signed in, 0 while not. */
    public static int getLoginState() {
        return checkLoginState() ? 1 : 0;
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
