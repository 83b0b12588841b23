/*
 * Reports SDK version data plus a persisted counter, rtn, that advances each time an instance is
 * constructed. rtn holds the stored value from before the increment.
 */
package com.solrato.core.ubt.model.device;

import android.text.TextUtils;

import com.github.galnobex.libs.utils.SpUtils;
import com.google.gson.annotations.SerializedName;

/**
 * sdk信息
 *
 */

public class SdkInfoEntity extends ADeviceEntity {

    @SerializedName("sv")
    private String requestSdkVersion = "v1";
    @SerializedName("cv")
    private String currentSdkVersion = "";

    private String rtn;

    /**
     * Traced: empty store gives rtn "1" and stores "1"; next gives rtn "1" and stores "2"; stored
     * "4" gives rtn "4" and stores "5".
     */
    SdkInfoEntity() {
        currentSdkVersion = "0.5.4";

        rtn = SpUtils.getInstance().getString("commonaxacountc");
        if (TextUtils.isEmpty(rtn)) {
            rtn = "1";

            SpUtils.getInstance().putString("commonaxacountc",rtn);
        } else {
            try {
                int rtnInt = Integer.valueOf(rtn);
                SpUtils.getInstance().putString("commonaxacountc",(rtnInt + 1) + "");
            } catch (Exception e) {
                SpUtils.getInstance().putString("commonaxacountc","1");
            }
        }
    }

    public String getRequestSdkVersion() {
        return requestSdkVersion;
    }

    public void setRequestSdkVersion(String requestSdkVersion) {
        this.requestSdkVersion = requestSdkVersion;
    }

    public String getCurrentSdkVersion() {
        return currentSdkVersion;
    }

    public void setCurrentSdkVersion(String currentSdkVersion) {
        this.currentSdkVersion = currentSdkVersion;
    }

    public String getRtn() {
        return rtn;
    }

    public void setRtn(String rtn) {
        this.rtn = rtn;
    }
}
