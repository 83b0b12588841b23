/*
 * Answers connectivity questions from the active network reported by the system
 * ConnectivityManager. Every query goes through activeNetwork, so a null context or a missing
 * service reads as no network. getNetworkType maps the platform type onto the four TYPE_ codes,
 * and getNetworkName maps those codes onto short labels. The no-argument forms use the context
 * held by MainApp. getOperatorName reads the SIM operator through TelephonyManager and turns any
 * gap into an empty string.
 */
package com.solrato.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brimevex.mall.app.MainApp;

/**
 * Connectivity of the device: whether a network is up, and which kind (0 none, 1 wifi, 2 mobile,
 * 3 other).
 */
public class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * Returns null when the context is null, the service is missing or no network is active, so
     * callers need only one null check.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network can be active yet not connected, for example while it is still connecting, and
        // that counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(MainApp.getContext());
    }

    /**
     * Same check as isNetworkAvailable(); isAvailable below is the same again.
     */
    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is not connected yields TYPE_NONE before its type is read, so a Wi-Fi
        // network that is still connecting reports 0, not 1.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            // Any other platform type, such as ethernet, is reported as TYPE_OTHER.
            default:
                return TYPE_OTHER;
        }
    }

    public static String getNetworkName(Context context) {
        switch (getNetworkType(context)) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_MOBILE:
                return "mobile";
            case TYPE_OTHER:
                return "other";
            // Only TYPE_NONE reaches here, because getNetworkType returns none of the other
            // values.
            default:
                return "none";
        }
    }

    /**
     * The SIM operator's name, "" when unknown.
     */
    public static String getOperatorName() {
        Context context = MainApp.getContext();
        // A null app context or a missing telephony service falls through to "".
        TelephonyManager manager = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getSimOperatorName();
        return name == null ? "" : name;
    }
}
