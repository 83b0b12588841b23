/*
 * Configuration handed to CpcManager.init. Host version and name are fixed at construction, while
 * the GDT and shell app ids are set afterwards through setters. initSdks starts each third-party
 * SDK only when its id is non-empty. When the data provider is ready, CpcManager overwrites the
 * GDT id during init.
 */
package com.solrato.middle.libs.cpc;

import android.support.annotation.NonNull;

public class CpcConfigOptions {
    /**
     * 宿主版本
     */
    private String versionName;
    /**
     * 宿主名称
     */
    private String appName;
    /**
     * 广点通AppID
     */
    private String gdtAppId;
    /**
     * 宿主 AppID
     */
    private String shellAppId;

    /**
     * Both app ids stay null until their setters run.
     */
    public CpcConfigOptions(String versionName, String appName) {
        this.versionName = versionName;
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppName() {
        return appName;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getShellAppId() {
        return shellAppId;
    }

    public void setShellAppId(String shellAppId) {
        this.shellAppId = shellAppId;
    }

    @NonNull
    @Override
    public String toString() {
        return "CpcConfigOptions{" +
                "versionName='" + versionName + '\'' +
                ", appName='" + appName + '\'' +
                ", gdtAppId='" + gdtAppId + '\'' +
                ", shellAppId='" + shellAppId + '\'' +
                '}';
    }
}
