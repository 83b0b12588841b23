/*
 * Gson-mapped extra settings for an ad; the JSON key show_time fills countDownTime, which
 * AdvertisingVO.getCountDownTime reads through the package-private getter.
 */
package com.brimevex.mall.launch;

import android.support.annotation.NonNull;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.SerializedName;

public class AdvertisingExtraDTO implements IBaseDTO {
    @SerializedName("show_time")
    private int countDownTime;
    private String ratio;
    private String mark;
    private String action;

    int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    /**
     * Uses Object's identity form, so AdvertisingVO.toString prints this as class name and hash.
     */
    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
