package com.report;

import android.content.Context;

import com.brimevex.mall.utils.ReportDataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The reporting SDK's entry: started with the app, it reports the device's activation.
 */
public class ReportSdk {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static void report(Context context, String openId, String appId, String channel, String isNew) {
        Map<String, String> params = new HashMap<>();
        params.put("open_id", String.valueOf(openId));
        params.put("app_id", String.valueOf(appId));
        params.put("channel", String.valueOf(channel));
        params.put("is_new", String.valueOf(isNew));
        ReportDataUtils.reportEvent("activation", params);
    }
}
