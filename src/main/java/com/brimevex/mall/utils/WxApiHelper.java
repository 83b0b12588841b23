package com.brimevex.mall.utils;

import com.brimevex.mall.app.MainApp;
import com.report.ReportPage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat API object (sign-in, share, open WeChat), and the page and extra login params
 * of the WeChat login in progress.
 */
public class WxApiHelper {
    /** The WeChat open-platform app id of this app; fill in for a signed release. */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    public static final IWXAPI wxapi = WXAPIFactory.createWXAPI(MainApp.getContext(), APP_ID, true);

    private static ReportPage currentPage;
    private static String loginParams = "";

    static {
        wxapi.registerApp(APP_ID);
    }

    /** Remembers the page that starts a WeChat login, for the login and its reports. */
    public static void startLogin(ReportPage page, String params) {
        currentPage = page;
        loginParams = params == null ? "" : params;
    }

    public static ReportPage getCurrentPage() {
        return currentPage;
    }

    public static String getLoginParams() {
        return loginParams;
    }
}
