/*
 * Gson-mapped description of one ad: material URL and type, target URL, ids, report data, tdata
 * and optional extra settings. AdvertisingStrategyDTO filters it, AdvertisingImageVo copies its
 * fields, and AdvertisingManager reads its id, tdata and report map when reporting.
 */
package com.brimevex.mall.launch;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class AdvertisingVO implements IBaseDTO {
    @SerializedName("material_url")
    private String resLink;
    @SerializedName("material_type")
    private String type;
    @SerializedName("target_url")
    private String targetUrl;

    @SerializedName("material_id")
    private String id;

    @SerializedName("launch_id")
    private String launchId;

    @SerializedName("report")
    private HashMap<String, String> reportMaps;

    /**
     * Has no SerializedName, so under Gson's default naming it maps from the key tdata; reports
     * include it only when non-empty.
     */
    private String tdata;

    private AdvertisingExtraDTO extra;

    /**
     * Countdown used when the response has no extra object.
     */
    private static final int DEFAULT_COUNT_DOWN_TIME = 3;

    String getResLink() {
        return resLink;
    }

    public void setResLink(String resLink) {
        this.resLink = resLink;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLaunchId() {
        return launchId;
    }

    public void setLaunchId(String launchId) {
        this.launchId = launchId;
    }

    public HashMap<String, String> getReportMaps() {
        return reportMaps;
    }


    public void setExtra(AdvertisingExtraDTO extra) {
        this.extra = extra;
    }

    public void setReportMaps(HashMap<String, String> reportMaps) {
        this.reportMaps = reportMaps;
    }

    public String getTdata() {
        return tdata;
    }

    public void setTdata(String tdata) {
        this.tdata = tdata;
    }


    public AdvertisingExtraDTO getExtra() {
        return extra;
    }

    /**
     * Returns 3 when extra is absent, otherwise extra's show_time, which may be 0 or negative and
     * is then rejected by getCurrentShow.
     */
    public int getCountDownTime() {
        return extra == null ?
                DEFAULT_COUNT_DOWN_TIME
                :
                extra.getCountDownTime();
    }

    @NotNull
    @Override
    public String toString() {
        return "AdvertisingVO{" +
                "resLink='" + resLink + '\'' +
                ", extra=" + extra +
                ", type='" + type + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", id='" + id + '\'' +
                ", launchId='" + launchId + '\'' +
                ", reportMaps=" + reportMaps +
                '}';
    }
}
