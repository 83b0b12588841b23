/*
 * Writes debug messages to the Android log under one fixed tag, but only while the static debug
 * flag is on.
 */
package com.base.reactview.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "ReactView";
    public static boolean debug;

    public static void d(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
