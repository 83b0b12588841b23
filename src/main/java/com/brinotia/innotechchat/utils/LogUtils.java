package com.brinotia.innotechchat.utils;

import android.util.Log;

import com.brinotia.innotechchat.core.IMReport;

/**
 * The chat client's log, under the tag it_chat. e also goes to the host's IM report.
 */
public class LogUtils {

    private static final String TAG = "it_chat";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
        IMReport.getInstance().report(msg);
    }

    public static void eDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
