/*
 * Gathers the SDK, application and hardware parts of a device record and joins their get() strings
 * into one string. The constructor throws NetworkOnMainThreadException on the main looper's
 * thread, then builds the parts in order. If any step throws, the later parts are skipped and stay
 * null. get() puts the application text first, then the hardware text, then the SDK text, with
 * char 30 between them and empty text in place of a null part.
 */
package com.solrato.core.ubt.model.device;

import android.content.Context;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

public class DeviceInfoEntity extends ADeviceEntity {

    /**
     * 终端应用信息
     */
    private AppInfoEntity application;

    /**
     * 硬件信息
     */
    private HardwareEntity hardware;

    /**
     * sdk信息
     */
    private SdkInfoEntity sdkInfo;

    public DeviceInfoEntity(Context context) {
        // 不允许在主线程中创建
        Looper looper = Looper.myLooper();
        // myLooper() returns null on a thread without a Looper, and such threads pass; only the
        // main thread is refused.
        if (looper != null && looper == Looper.getMainLooper()) {
            throw new NetworkOnMainThreadException();
        }
        // Order matters under this catch. If AppInfoEntity throws, sdkInfo is already built but
        // hardware is never created.
        try {
            sdkInfo = new SdkInfoEntity();
            application = new AppInfoEntity(context);
            hardware = new HardwareEntity(context);
        } catch (Exception ignore) {
            // 忽略异常
        }
    }

    @NotNull
    @Override
    public String get() {
        return buildEscapeStr();
    }

    /**
     * 用 ASCII 30（RS）分隔各部分信息
     */
    private String buildEscapeStr() {
        // A null part becomes empty text, so both separators are always present before the trim.
        String sdkInfoStr = getSdkInfo() == null ? "" : getSdkInfo().get();
        String hardwareStr = getHardware() == null ? "" : getHardware().get();
        String appStr = getApplication() == null ? "" : getApplication().get();
        String str = appStr
                + (char) 30 + hardwareStr
                + (char) 30 + sdkInfoStr;
        // Exactly one trailing separator is removed. For example, app "a", hardware "h" and a null
        // SDK part give "a", RS, "h", RS, which becomes "a", RS, "h". If hardware is empty too,
        // "a", RS, RS keeps one RS.
        if (!TextUtils.isEmpty(str) && str.endsWith(((char) 30) + "")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }


    public AppInfoEntity getApplication() {
        return application;
    }

    public void setApplication(AppInfoEntity application) {
        this.application = application;
    }

    public SdkInfoEntity getSdkInfo() {
        return sdkInfo;
    }

    public void setSdkInfo(SdkInfoEntity sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public HardwareEntity getHardware() {
        return hardware;
    }

    public void setHardware(HardwareEntity hardware) {
        this.hardware = hardware;
    }

    /**
     * 构建动态数据，子类可重写
     */
    public void dynamicDataBuild() {

    }

}
