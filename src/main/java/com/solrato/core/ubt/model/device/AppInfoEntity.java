/*
 * Holds application identity details that are gathered once, at construction. The signature flag
 * and the display name come from DeviceInfoUtils using the given Context. The build name, package
 * and version come from the GlobalConfigManager singleton. DeviceInfoEntity builds one as its
 * application part.
 */
package com.solrato.core.ubt.model.device;

import android.content.Context;

import com.github.galnobex.libs.utils.config.GlobalConfigManager;
import com.google.gson.annotations.SerializedName;
import com.solrato.core.ubt.safe.util.DeviceInfoUtils;

public class AppInfoEntity extends ADeviceEntity {

    /**
     * 签名信息
     */
    private int sign;

    /**
     * 构建包名字
     */
    @SerializedName("bdn")
    private String buildAppName;

    /**
     * 构建id
     */
    @SerializedName("bid")
    private String buildAppPackageName;

    /**
     * 构建版本号
     */
    @SerializedName("av")
    private String buildAppVersion;

    /**
     * 应用显示名字
     */
    @SerializedName("dan")
    private String appDisplayName;

    /**
     * Package-private, so only code in this package creates one. Any exception thrown by these
     * lookups reaches the caller, and DeviceInfoEntity catches it.
     */
    AppInfoEntity(Context context) {

        // An int flag from DeviceInfoUtils; it stays 0 only if that call returns 0.
        sign = DeviceInfoUtils.getSignFlag(context);
        // These three values come from the shared config singleton, not from the Context argument.
        buildAppName = GlobalConfigManager.getInstance().getAppName();
        buildAppPackageName = GlobalConfigManager.getInstance().getPackageName();
        buildAppVersion = GlobalConfigManager.getInstance().getVersionName();
        // Unlike the build name above, this one is looked up through the passed Context.
        appDisplayName = DeviceInfoUtils.getAppDisplayName(context);
    }


    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getBuildAppName() {
        return buildAppName;
    }

    public void setBuildAppName(String buildAppName) {
        this.buildAppName = buildAppName;
    }

    public String getBuildAppPackageName() {
        return buildAppPackageName;
    }

    public void setBuildAppPackageName(String buildAppPackageName) {
        this.buildAppPackageName = buildAppPackageName;
    }

    public String getBuildAppVersion() {
        return buildAppVersion;
    }

    public void setBuildAppVersion(String buildAppVersion) {
        this.buildAppVersion = buildAppVersion;
    }

    public String getAppDisplayName() {
        return appDisplayName;
    }

    public void setAppDisplayName(String appDisplayName) {
        this.appDisplayName = appDisplayName;
    }
}
