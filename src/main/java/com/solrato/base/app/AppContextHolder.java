package com.solrato.base.app;

import android.content.Context;

import com.brimevex.mall.app.MainApp;

/**
 * The application context for code that has none at hand.
 */
public class AppContextHolder {

    public static Context getContext() {
        return MainApp.getContext();
    }
}
