/*
 * Asks LoginAndRefreshTokenModel to refresh the token and passes the outcome to JS. On success the
 * promise resolves with the new token and uid_h. When login is required, the promise is rejected
 * with the action name as error code, and a login screen is opened, chosen by the loginType param.
 */
package com.solrato.rn.bridge.action;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.RouteNavigator;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.Map;

public class TokenExpiredHandler implements ActionHandler {

    @Override
    public void process(final Context context, final Map<String, String> params, final Promise promise) {
        LoginAndRefreshTokenModel.getInstance().refreshToken(new LoginAndRefreshTokenModel.RefreshTokenCallback() {
            @Override
            public void onSuccess(LoginAndRefreshTokenEntity refreshTokenEntity) {
                WritableMap map = Arguments.createMap();
                map.putString("token", refreshTokenEntity.getToken());
                map.putString("uid_h", refreshTokenEntity.getUid_h());
                promise.resolve(map);
            }

            @Override
            public void callLogin() {
                // The reject runs before the context check, so JS gets an answer even when no
                // screen can be opened.
                promise.reject(getActionName(), "login required");
                if (context == null) {
                    return;
                }
                // These empty defaults apply only when params is null. A missing key makes get
                // return null, which TextUtils.isEmpty also treats as empty.
                String loginType = "";
                String extra = "";
                String hideWeChat = "";
                String phone = "";
                if (params != null) {
                    loginType = params.get("loginType");
                    extra = params.get("extra");
                    hideWeChat = params.get("hideWeChat");
                    phone = params.get("phoneNumber");
                }
                ReportPage reportPage = null;
                // The context doubles as the ReportPage only when it implements it; otherwise null
                // is passed on.
                if (context instanceof ReportPage) {
                    reportPage = (ReportPage) context;
                }
                if (!TextUtils.isEmpty(loginType)) {
                    // "0" opens the login screen for a result and "1" opens the phone login with
                    // hideWeChat and phone. Any other non-empty value, such as "2", opens nothing.
                    if ("0".equals(loginType)) {
                        RouteNavigator.openLoginForResult(context, AppIdResolver.resolve(reportPage, null), null, -1, extra);
                    } else if ("1".equals(loginType)) {
                        RouteNavigator.openPhoneLogin(context, extra, hideWeChat, reportPage, phone);
                    }
                } else {
                    // A missing or empty loginType behaves like "0".
                    RouteNavigator.openLoginForResult(context, AppIdResolver.resolve(reportPage, null), null, -1, extra);
                }
            }

            @Override
            public void onFailure() {
            }
        });

    }

    public String getActionName() {
        return "tokenExpired";
    }

}
