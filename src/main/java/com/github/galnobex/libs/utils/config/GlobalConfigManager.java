package com.github.galnobex.libs.utils.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * Holds the application context and reads the app's identity (package, name, version) from it.
 * {@link #init(Context)} is called once at app start.
 */
public class GlobalConfigManager {

    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();

    private Context context;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /** The application id is the package the app is installed under. */
    public String getAppId() {
        return getPackageName();
    }

    public String getAppName() {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
