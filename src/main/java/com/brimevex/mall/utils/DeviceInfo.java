/*
 * Holds device identifiers in one lazily created instance: IMEI and IMSI from TelephonyManager,
 * the Android ID and the wlan0 MAC address. init stamps lastUpdateTime and reads all four. IMEI
 * and IMSI are mirrored into SpUtils under key_imei and key_imsi, and are read back from there
 * when the phone-state permission is missing or the telephony read has already happened. getImei
 * and getImsi re-run the read only while their value is empty and within a minute of init; without
 * init the getters never re-read.
 */
package com.brimevex.mall.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.github.galnobex.libs.utils.SpUtils;
import com.solrato.base.app.AppContextHolder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceInfo {

    /**
     * IMEI
     */
    private String imei = "";

    private String imsi = "";

    private String androidId;

    private String macAddress;

    /**
     * Set after a TelephonyManager read finishes without throwing; from then on readPhoneIds takes
     * the SpUtils branch. A thrown exception leaves it false, so the next call retries.
     */
    private boolean telephonyRead = false;

    private long lastUpdateTime;

    private DeviceInfo() {

    }

    public static DeviceInfo getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final DeviceInfo instance = new DeviceInfo();
    }

    private boolean hasPhoneStatePermission(Context context) {
        return android.support.v4.content.PermissionChecker
                .checkSelfPermission(context, "android.permission.READ_PHONE_STATE")
                == PermissionChecker.PERMISSION_GRANTED;
    }

    public void init(Context context) {
        lastUpdateTime = System.currentTimeMillis();
        readPhoneIds(context);
        readAndroidId(context);
        macAddress = readWlanMac();
    }

    public void refreshPhoneIds(Context context) {
        readPhoneIds(context);
    }

    /**
     * Synchronized because init, refreshPhoneIds and both getters all update imei, imsi and
     * telephonyRead here. Does nothing once both values are non-empty, and returns early on a null
     * context.
     */
    @SuppressLint("MissingPermission")
    private synchronized void readPhoneIds(Context context) {
        LogUtils2.log("PRIVILEGED_INFO", "build imei [" + imei + "," + imsi + "," + context + "]");

        if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(this.imsi)) {
            if (context == null) {
                return;
            }
            boolean hasPhoneStatePermission = hasPhoneStatePermission(context);
            if (hasPhoneStatePermission && !telephonyRead) {
                try {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (manager != null) {
                        // Each value is fetched and stored only while still empty, so a known
                        // value is not replaced in this branch.
                        if (TextUtils.isEmpty(imei)) {
                            String imeiSystem = manager.getDeviceId();
                            if (!TextUtils.isEmpty(imeiSystem)) {
                                imei = imeiSystem;
                                SpUtils.getInstance().putString("key_imei", imei);
                            }

                        }
                        if (TextUtils.isEmpty(imsi)) {
                            String imsiSystem = manager.getSubscriberId();
                            if (!TextUtils.isEmpty(imsiSystem)) {
                                imsi = imsiSystem;
                                SpUtils.getInstance().putString("key_imsi", imsi);
                            }
                        }
                    }
                    telephonyRead = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reloads both values from preferences, overwriting memory; a value never stored
                // comes back as an empty string.
                imei = SpUtils.getInstance().getString("key_imei", "");
                imsi = SpUtils.getInstance().getString("key_imsi", "");
            }
            LogUtils2.log("PRIVILEGED_INFO", "配置赋值[" + imei + "," + imsi + "," + hasPhoneStatePermission + "," + context + "]");
        }
    }

    private void readAndroidId(Context context) {
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
    }

    /**
     * Uses the first interface named wlan0 (case ignored) and formats it as upper-case hex pairs
     * joined by colons, e.g. bytes 0A 1B 2C give "0A:1B:2C". Returns null if there is no such
     * interface, it has no hardware address, or enumeration throws.
     */
    private String readWlanMac() {
        try {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                // Drops the trailing colon left by the loop; the check keeps an empty address from
                // failing.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getImei() {
        if (TextUtils.isEmpty(imei) && isCacheStale()) {
            readPhoneIds(AppContextHolder.getContext());
        }
        return imei;
    }

    public String getImsi() {
        if (TextUtils.isEmpty(imsi) && isCacheStale()) {
            readPhoneIds(AppContextHolder.getContext());
        }
        return imsi;
    }

    /**
     * Null or empty becomes an empty string, so callers never get null; the MAC getter does the
     * same.
     */
    public String getAndroidId() {
        return TextUtils.isEmpty(androidId) ? "" : androidId;
    }

    public String getMacAddress() {
        return TextUtils.isEmpty(macAddress) ? "" : macAddress;
    }

    // init 之后一分钟内返回 true
    private boolean isCacheStale() {
        // Example: init at time T and a call at T + 30 s give 30000 < 60000, so true; with no
        // init, lastUpdateTime is 0 and the result is false.
        return System.currentTimeMillis() - lastUpdateTime < 60 * 1000;
    }
}
