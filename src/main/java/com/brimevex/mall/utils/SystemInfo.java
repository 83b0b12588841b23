package com.brimevex.mall.utils;

import android.os.Build;

/**
 * The phone's OS version, model and maker.
 */
public class SystemInfo {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }
}
