/*
 * Plain holder of one user's profile; UserInfoDB copies all five fields into a row when it is
 * stored.
 */
package com.brinotia.innotechchat.data;

import java.io.Serializable;

/**
 * A chat user's name, portrait and extra data, with the time they were last updated.
 */
public class UserInfo implements Serializable {
    private String userId;
    private String name;
    private String portraitUrl;
    private String extra;
    /**
     * Stays 0 unless setUpdateTime is called; UserInfoDB stores it in its update_time column.
     */
    private long updateTime;

    public UserInfo() {
    }

    /**
     * Only the id is set; name, portrait and extra stay null until their setters run.
     */
    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
