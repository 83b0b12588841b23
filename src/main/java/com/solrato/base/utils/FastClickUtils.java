package com.solrato.base.utils;

import android.os.SystemClock;

/**
 * Tells a repeated tap within 500 ms of the last accepted one.
 */
public class FastClickUtils {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
