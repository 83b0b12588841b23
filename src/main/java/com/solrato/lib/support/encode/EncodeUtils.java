package com.solrato.lib.support.encode;

import android.content.Context;

/**
 * Set up at start-up with the app's id and encode mode (AppStartupManager); holds them for the
 * app's encoded requests.
 */
public final class EncodeUtils {

    private static Context context;
    private static String appId;
    private static int mode;

    private EncodeUtils() {
    }

    public static void setup(Context app, String id, int encodeMode) {
        context = app.getApplicationContext();
        appId = id;
        mode = encodeMode;
    }
}
