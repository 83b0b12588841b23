package com.sylelix.innosdk.pb;

import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Stand-in for the device-token SDK's device-info provider (see InnoMain); the app overrides it.
 */
public abstract class InnoCustomController {

    public String getImei() {
        return null;
    }

    public String getImsi() {
        return null;
    }

    public String getMac() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public List<PackageInfo> getPackageInfoList() {
        return null;
    }
}
