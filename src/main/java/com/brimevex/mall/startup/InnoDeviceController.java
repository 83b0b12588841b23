/*
 * Answers the inno SDK's device-identifier queries from DeviceInfo. InnoBootstrap passes an
 * instance to InnoMain.startInno.
 */
package com.brimevex.mall.startup;

import android.content.pm.PackageInfo;

import com.sylelix.innosdk.pb.InnoCustomController;
import com.brimevex.mall.utils.DeviceInfo;

import java.util.List;

/**
 * InnoDeviceController：提供设备相关信息。
 */
public class InnoDeviceController extends InnoCustomController {

    @Override
    public String getImei() {
        return DeviceInfo.getInstance().getImei();
    }

    @Override
    public String getImsi() {
        return DeviceInfo.getInstance().getImsi();
    }

    @Override
    public String getMac() {
        return DeviceInfo.getInstance().getMacAddress();
    }

    @Override
    public String getAndroidId() {
        return DeviceInfo.getInstance().getAndroidId();
    }

    @Override
    public List<PackageInfo> getPackageInfoList() {
        // Returns null, so no installed-package list is supplied to the SDK.
        return null;
    }
}
