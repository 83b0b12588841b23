/*
 * Holds a floating billboard's settings as read from a network response. Gson fills mainRatio from
 * main_aspect_ratio and prefix_title from ticktock_title. The other fields match their keys. The
 * getters return the stored values, except that getSubtitle and getPrefixStr turn null or empty
 * text into "", so callers can show them without a null check.
 */
package com.brimevex.mall.model.bean;

import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.SerializedName;

public class BillBoardFloat implements IBaseDTO {

    private String bg_url;
    private long deadline;
    /**
     * Starts at -1 and keeps that value when no click_type is set.
     */
    public int click_type = -1;
    public String link;
    @SerializedName("main_aspect_ratio")
    private float mainRatio;
    public boolean on;
    public long position;
    @SerializedName("ticktock_title")
    private String prefix_title;
    public int scale;
    private String subtitle;
    public int ticktock;
    private String ticktock_bg_url;
    public String toast;
    public String tdata;

    public String getBgUrl() {
        return this.bg_url;
    }

    public int getTicktock() {
        return this.ticktock;
    }

    public long getDeadline() {
        return this.deadline;
    }

    public String getSubtitle() {
        return TextUtils.isEmpty(this.subtitle) ? "" : this.subtitle;
    }

    public String getTicktockBgUrl() {
        return this.ticktock_bg_url;
    }

    public String getPrefixStr() {
        return TextUtils.isEmpty(this.prefix_title) ? "" : this.prefix_title;
    }

    /**
     * Returns the main_aspect_ratio value, which is 0 when it was never set.
     */
    public float getImageRatio() {
        return this.mainRatio;
    }
}
