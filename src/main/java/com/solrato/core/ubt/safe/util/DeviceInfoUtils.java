/*
 * Static lookups of device and app facts for the tracking payload; each works on its own and takes
 * a context only where it needs one. Lookups that can fail wrap the platform call in a try block
 * and turn a failure or null into "" or 0, so a caller can fill every field without checks. The
 * screen and time zone methods read their values directly. getImei, getDeviceId and getMac always
 * return "", and getKuid returns the Android ID.
 */
package com.solrato.core.ubt.safe.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TimeZone;

/**
 * Device facts for the tracking payload. Hardware identifiers an app may not read (IMEI, MAC,
 * serial) are reported empty; any lookup that fails gives an empty or zero value.
 */
public final class DeviceInfoUtils {

    /**
     * Never instantiated; only the static methods are used.
     */
    private DeviceInfoUtils() {
    }

    /** Hash of the app's first signing certificate, 0 when it can't be read. */
    @SuppressWarnings("deprecation")
    public static int getSignFlag(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and the catch
            // below handles it with anything else.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Uses the Signature's hashCode, so the flag follows the signing certificate. An empty
            // list gives 0, the same as a failure.
            return info.signatures == null || info.signatures.length == 0 ? 0 : info.signatures[0].hashCode();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAppDisplayName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // getApplicationLabel returns a CharSequence, which may be styled; String.valueOf
            // flattens it to plain text.
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    /** This process as "pid:name", or empty when it is not listed. */
    public static String getProcessInfo(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        // For example, pid 1234 in process "com.example" gives "1234:com.example".
                        return pid + ":" + info.processName;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getBuildId() {
        return Build.ID == null ? "" : Build.ID;
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        try {
            // Settings.Secure returns null when the value is absent, and that becomes "".
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId() {
        return "";
    }

    public static String getKuid(Context context) {
        // Gives the same value as getAndroidId.
        return getAndroidId(context);
    }

    public static int getScreenWidth(Context context) {
        // In pixels for the current orientation, so width and height swap when the screen is
        // rotated.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getMobileCarrier(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The registered network's operator, which can differ from the SIM operator that
            // NetworkUtils reports, for example while roaming.
            String name = manager == null ? null : manager.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** 1 on Wi-Fi, 2 on mobile data, 0 when offline or unknown. */
    @SuppressWarnings("deprecation")
    public static int getNetStatus(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Any connected network other than Wi-Fi, including ethernet, reports 2 here, where
            // NetworkUtils would report TYPE_OTHER.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The first non-loopback IPv4 address, or empty. */
    public static String getLocalIp(Context context) {
        try {
            // getNetworkInterfaces can return null; Collections.list then throws
            // NullPointerException, which the catch below turns into "".
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    // A 4-byte address is IPv4, while IPv6 addresses have 16 bytes. Interface
                    // order decides which address wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getTimeZone() {
        // Returns the zone ID form, for example "Europe/Berlin", not an offset.
        return TimeZone.getDefault().getID();
    }

    /** The screen diagonal in inches. */
    public static double getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // xdpi and ydpi are physical pixels per inch along each axis. For example, 1080 px at 400
        // dpi is 2.7 in and 2400 px at 400 dpi is 6.0 in, giving sqrt(7.29 + 36) ≈ 6.58 in.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    public static String getMac(Context context) {
        return "";
    }
}
