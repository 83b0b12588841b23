/*
 * Opens a login screen chosen by the "loginType" entry, passing tracking info derived from the
 * data map and the caller's extra value.
 */
package com.solrato.rn.bridge.action;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.brimevex.mall.utils.RouteNavigator;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.Map;

public class LoginAction implements ActionHandler{
    @Override
    public void process(Context context, Map<String, String> data, Promise promise) {
        // Runs before the null check, so AppIdResolver.fromMap receives null when data is null.
        ReportPage reportPage = AppIdResolver.fromMap(data);
        String loginType = "";
        String requestExtra = "";
        String hideWeChatLogin = "";
        String telNum = "";
        if (data != null) {
            loginType = data.get("loginType");
            requestExtra = data.get("extra");
            hideWeChatLogin = data.get("hideWeChat");
            telNum = data.get("phoneNumber");
        }

        // A missing loginType or "0" calls openLoginForResult with request code -1. "1" opens
        // phone login with the hideWeChat flag and phone number, and any other value opens
        // nothing.
        if (!TextUtils.isEmpty(loginType)) {
            if ("0".equals(loginType)) {
                RouteNavigator.openLoginForResult(context, AppIdResolver.toReportParams(reportPage, null), null, -1, requestExtra);
            } else if ("1".equals(loginType)) {
                RouteNavigator.openPhoneLogin(context, requestExtra, hideWeChatLogin, reportPage, telNum);
            }
        } else {
            RouteNavigator.openLoginForResult(context, AppIdResolver.toReportParams(reportPage, null), null, -1, requestExtra);
        }

    }

    public String getActionName(){
        return "login";
    }
}
