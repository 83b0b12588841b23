package com.brimevex.mall.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device ids for the activation request, from {@link DeviceInfo} and {@link Build}.
 */
public class DeviceInfoUtils {

    public static String getAndroidId(Context context) {
        return DeviceInfo.getInstance().getAndroidId();
    }

    public static String getImei() {
        return DeviceInfo.getInstance().getImei();
    }

    public static String getImsi(Context context) {
        return DeviceInfo.getInstance().getImsi();
    }

    public static String getMacAddress() {
        return DeviceInfo.getInstance().getMacAddress();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getUdid() {
        return DeviceInfo.getInstance().getAndroidId();
    }
}
