package com.github.galnobex.libs.utils.device;

import android.os.Build;

/**
 * The device's system version and model, as reported by the OS.
 */
public class DeviceUtils {

  public static String getSystemVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getPhoneModel() {
    return Build.MODEL;
  }
}
