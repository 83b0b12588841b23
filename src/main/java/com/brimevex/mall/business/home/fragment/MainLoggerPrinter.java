/*
 * Printer that writes every line it receives to Logcat at debug level.
 */
package com.brimevex.mall.business.home.fragment;

import android.util.Log;
import android.util.Printer;

public class MainLoggerPrinter implements Printer {
    private final static String TAG = "main_printer";

    @Override
    public void println(String x) {
        Log.d(TAG, x);
    }
}
