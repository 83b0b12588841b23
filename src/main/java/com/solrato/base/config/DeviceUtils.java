package com.solrato.base.config;

import android.content.SharedPreferences;

/**
 * Edits the dev-host setting that {@link BuildConfigs} reads: the setters collect the values and
 * saveChanges stores them; the hosts apply from the next start.
 */
public class DeviceUtils {
    private static final SharedPreferencesEdit PENDING = new SharedPreferencesEdit();

    public static boolean isDevEnv() {
        return BuildConfigs.getNetEnv() == 2;
    }

    public static String getApiHost(String defaultHost) {
        return BuildConfigs.getApiHost(defaultHost);
    }

    public static String getHybridHost(String defaultHost) {
        return BuildConfigs.getAppHost(defaultHost);
    }

    public static String getMobileHost(String defaultHost) {
        return BuildConfigs.getMobileHost(defaultHost);
    }

    public static void setApiHost(String host) {
        PENDING.apiHost = host;
    }

    public static void setHybridHost(String host) {
        PENDING.appHost = host;
    }

    public static void setMobileHost(String host) {
        PENDING.mobileHost = host;
    }

    public static void setEnvType(int env) {
        PENDING.netEnv = String.valueOf(env);
    }

    /**
     * Stores the values set since the last save; returns false when there is no app context.
     */
    public static synchronized boolean saveChanges() {
        SharedPreferences prefs = BuildConfigs.prefs();
        if (prefs == null) {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (PENDING.netEnv != null) editor.putString(BuildConfigs.KEY_NET_ENV, PENDING.netEnv);
        if (PENDING.apiHost != null) editor.putString(BuildConfigs.KEY_API_HOST, PENDING.apiHost);
        if (PENDING.appHost != null) editor.putString(BuildConfigs.KEY_APP_HOST, PENDING.appHost);
        if (PENDING.mobileHost != null) editor.putString(BuildConfigs.KEY_MOBILE_HOST, PENDING.mobileHost);
        PENDING.netEnv = PENDING.apiHost = PENDING.appHost = PENDING.mobileHost = null;
        return editor.commit();
    }

    private static class SharedPreferencesEdit {
        String netEnv;
        String apiHost;
        String appHost;
        String mobileHost;
    }
}
