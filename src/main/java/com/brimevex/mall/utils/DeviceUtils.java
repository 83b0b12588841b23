package com.brimevex.mall.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device identity for request params: phone ids from {@link DeviceInfo}, the rest from {@link Build}.
 */
public class DeviceUtils {

    public static String getImei() {
        return DeviceInfo.getInstance().getImei();
    }

    public static String getImsi(Context context) {
        return DeviceInfo.getInstance().getImsi();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBrandName() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }
}
