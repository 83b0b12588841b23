/*
 * Opens a login screen for the page, choosing the flow by loginType and reporting it against a
 * ReportPage.
 */
package com.brimevex.mall.webview.process.action;

import android.content.Context;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.RouteNavigator;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.Map;

/**
 * Action "login": loginType "0" or empty opens the standard login, "1" the login with options (extra,
 * hideWeChat, phoneNumber); any other value opens nothing.
 */
public class LoginActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null) {
            return;
        }
        Context context = mtWebView.getRealContext();
        // Without params the web view's own page is the report source; with params AppIdResolver
        // builds the report page from the map.
        ReportPage reportPage = params == null ? mtWebView.getPage() : AppIdResolver.fromMap(params);
        String loginType = params == null ? null : params.get("loginType");
        String extra = params == null ? null : params.get("extra");
        // A null, empty or "0" loginType all take the standard flow, which gets report params
        // built from reportPage together with extra.
        if (loginType == null || loginType.isEmpty() || "0".equals(loginType)) {
            RouteNavigator.openLoginForResult(context, AppIdResolver.toReportParams(reportPage, null), null, -1, extra);
        } else if ("1".equals(loginType)) {
            // params cannot be null here, since a null map leaves loginType null and takes the
            // first branch.
            RouteNavigator.openLoginWithOptions(context, extra, params.get("hideWeChat"), reportPage, params.get("phoneNumber"));
        }
    }

    @Override
    public String action() {
        return "login";
    }
}
