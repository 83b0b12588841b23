/*
 * Looks up this package's PackageInfo afresh on each call and reduces any failure to default
 * values.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.brimevex.mall.app.MainApp;

/**
 * The installed app's version name and code.
 */
public class AppVersionUtils {

    private static PackageInfo info() {
        Context context = MainApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = info();
        // A missing info or versionName gives an empty string, never null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = info();
        return info == null ? 0 : info.versionCode;
    }
}
