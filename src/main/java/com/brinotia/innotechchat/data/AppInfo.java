/*
 * Bundles client identity values: a platform code and SDK version preset by field initializers,
 * and the app version read from the Context at construction.
 */
package com.brinotia.innotechchat.data;

import android.content.Context;

import com.brinotia.innotechchat.utils.CommonUtils;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private Integer platform = 50;
    private String sdk_ver = "1.5.13";
    private String app_ver;

    /**
     * Only app_ver is set here, so platform and sdk_ver keep their initializer values until a
     * setter replaces them. The Context must be usable by CommonUtils.getVersionName.
     */
    public AppInfo(Context context) {
        app_ver = CommonUtils.getVersionName(context);
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }
}
