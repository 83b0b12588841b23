/*
 * Delegates both version reads to AppVersionUtils, so a failure yields an empty name and code 0.
 */
package com.brimevex.mall.utils;

/**
 * App version, by {@link AppVersionUtils}.
 */
public class AppInfoUtils {

    public static String getVersionName() {
        return AppVersionUtils.getVersionName();
    }

    public static int getVersionCode() {
        return AppVersionUtils.getVersionCode();
    }
}
