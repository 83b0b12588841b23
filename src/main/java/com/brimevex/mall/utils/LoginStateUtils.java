package com.brimevex.mall.utils;

import android.app.Activity;

import com.brimevex.mall.model.LoginAndRefreshTokenModel;

import java.util.Stack;

/**
 * The app's state (1 once a screen of the app is open, 0 while none is, e.g. a push or link
 * handled before the app has started), the sign-in check and the open-activity stack kept by
 * {@link ActivityStack}.
 */
public class LoginStateUtils {

    /** 0 while no screen of the app is open: MallRouter.startIntent then opens the main screen under its target. */
    public static int getLoginState() {
        return getActivityCount() > 0 ? 1 : 0;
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
