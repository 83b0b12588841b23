/*
 * Writes error logs only in non-release builds, as reported by the IIMProvider service that
 * ARouter supplies.
 */
package com.solrato.util;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.provider.IIMProvider;

public class LogUtils2 {

    /**
     * Resolved once when the class loads, so the provider must be available before the first use.
     */
    private static final boolean loggable = !ARouter.getInstance().navigation(IIMProvider.class).isRelease();

    public static void logError(String tag, String msg) {
        if (!loggable) {
            return;
        }
        Log.e(tag, msg);
    }
}
