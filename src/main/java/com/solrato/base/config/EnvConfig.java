package com.solrato.base.config;

/**
 * Another name of the env and dev hosts of {@link BuildConfigs}.
 */
public class EnvConfig {

    public static int getEnv() {
        return BuildConfigs.getNetEnv();
    }

    public static String getDevApiUrl(String defaultUrl) {
        return BuildConfigs.getApiHost(defaultUrl);
    }

    public static String getDevAppUrl(String defaultUrl) {
        return BuildConfigs.getAppHost(defaultUrl);
    }

    public static String getDevMobileUrl(String defaultUrl) {
        return BuildConfigs.getMobileHost(defaultUrl);
    }
}
