package com.solrato.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.brimevex.mall.app.MainApp;

import java.util.UUID;

/**
 * Build and environment settings. The net env (0 production, 1 test, 2 development) and, in
 * development, the api, app and mobile hosts come from the dev-host setting that
 * {@link DeviceUtils} saves; without a saved value, from the system properties mall.net_env,
 * mall.api_host, mall.app_host and mall.mobile_host (set by the start command or a test); else
 * the defaults. mall.debug overrides whether the app counts as a debug build.
 */
public class BuildConfigs {
    static final String PREFS = "dev_host_config";
    static final String KEY_NET_ENV = "net_env";
    static final String KEY_API_HOST = "api_host";
    static final String KEY_APP_HOST = "app_host";
    static final String KEY_MOBILE_HOST = "mobile_host";

    private static final long APP_START_TIME = System.currentTimeMillis();
    private static volatile String sessionKey;
    private static volatile long lastForegroundTime;

    static SharedPreferences prefs() {
        Context context = MainApp.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The saved setting, else the system property, else the default.
     */
    static String setting(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        String value = prefs == null ? null : prefs.getString(key, null);
        if (TextUtils.isEmpty(value)) {
            value = System.getProperty("mall." + key);
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static int getNetEnv() {
        try {
            return Integer.parseInt(setting(KEY_NET_ENV, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getEnv() {
        return getNetEnv();
    }

    public static String getApiHost(String defaultHost) {
        return setting(KEY_API_HOST, defaultHost);
    }

    public static String getAppHost(String defaultHost) {
        return setting(KEY_APP_HOST, defaultHost);
    }

    public static String getMobileHost(String defaultHost) {
        return setting(KEY_MOBILE_HOST, defaultHost);
    }

    public static boolean isDebug() {
        String debug = System.getProperty("mall.debug");
        if (!TextUtils.isEmpty(debug)) {
            return Boolean.parseBoolean(debug);
        }
        Context context = MainApp.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isRelease() {
        return !isDebug();
    }

    public static boolean isProduction() {
        return getNetEnv() == 0;
    }

    public static boolean isTestEnvironment() {
        return !isProduction();
    }

    public static boolean showDebugEntry() {
        return isDebug();
    }

    /**
     * Shake-to-report is a debug tool: release builds hide it.
     */
    public static boolean hideUnsupportedShake() {
        return isRelease();
    }

    public static String getYodaKey() {
        return "YOUR_YODA_KEY";
    }

    /**
     * One key per app run, made on first use.
     */
    public static synchronized String getSessionKey() {
        if (sessionKey == null) {
            sessionKey = UUID.randomUUID().toString();
        }
        return sessionKey;
    }

    public static synchronized void setSessionKey(String key) {
        sessionKey = key;
    }

    public static long getAppStartTime() {
        return APP_START_TIME;
    }

    public static void setLastForegroundTime(long time) {
        lastForegroundTime = time;
    }

    public static long getLastForegroundTime() {
        return lastForegroundTime;
    }
}
