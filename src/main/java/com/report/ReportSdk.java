package com.report;

import android.content.Context;

import com.brimevex.mall.utils.ChannelUtils;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.ReportDataUtils;
import com.solrato.base.config.BuildConfigs;
import com.solrato.core.ubt.impl.UBTBasicProtocolImpl;
import com.solrato.protocol.ubt.UbtTracker;
import com.solrato.protocol.ubt.model.UbtEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The reporting SDK's entry: started with the app, it starts the behaviour tracker (in the dev env,
 * net env 2, on the api host of the dev-host setting), hands it the app's events and reports the
 * device's activation.
 */
public class ReportSdk {
    private static Context appContext;
    private static UbtEvent options;
    /** The path of the tracker's uploads (UBTReportApi). */
    private static final String UPLOAD_PATH = "/report/v1";

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        options = new UbtEvent.Builder().setHost(BuildConfigs.getNetEnv() == 2 ? HostConfig.getApiHost() : "").build();
        tracker().init(appContext, "YOUR_INNO_APP_ID", ChannelUtils.getChannelName(), options);
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    /**
     * Queues an app event for upload, stamped with the tracker's time key; dropped before init.
     * The tracker's own uploads are calls too: their api events are not tracked, or each upload
     * would cause the next.
     */
    public static void track(Map<String, String> params) {
        if (options != null && !UPLOAD_PATH.equals(params.get("res_id"))) {
            params.put(options.getTimeKey(), String.valueOf(System.currentTimeMillis()));
            tracker().trackCustomEvent(params);
        }
    }

    private static UbtTracker tracker() {
        return UBTBasicProtocolImpl.getInstance();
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
