package com.sylelix.yodasdk.net;

import android.util.Log;

/**
 * Where the SDK's caught errors go: the log, with the stack trace in debug (test) mode.
 */
public class ErrorReporter {
    private static final String TAG = "YodaSdk";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void report(Throwable e, String scene) {
        if (debug) {
            Log.w(TAG, "scene [" + scene + "]", e);
        } else {
            Log.w(TAG, "scene [" + scene + "]: " + e);
        }
    }
}
