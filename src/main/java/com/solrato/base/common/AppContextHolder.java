package com.solrato.base.common;

import android.content.Context;

import com.solrato.base.config.BuildConfigs;

/**
 * The application context and build kind under the common-package name.
 */
public class AppContextHolder {

    public static Context getContext() {
        return com.solrato.base.app.AppContextHolder.getContext();
    }

    public static boolean isRelease() {
        return BuildConfigs.isRelease();
    }
}
