package com.brimevex.mall.utils;

import android.content.Context;

/**
 * Brings the main screen up before a push link opens over it.
 */
public class PushNavigator {

    public static void navigate(Context context) {
        Navigator.openMain(context, null);
    }
}
