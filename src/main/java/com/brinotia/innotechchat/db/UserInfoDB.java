/*
 * Room entity with one row per user id, built either from the five column values or from a
 * UserInfo. The getters and setters let Room read and write the private fields.
 */
package com.brinotia.innotechchat.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.brinotia.innotechchat.data.UserInfo;

import java.io.Serializable;

/**
 * Row per chat user: name, portrait, extra data and when it was stored.
 */
@Entity
public class UserInfoDB implements Serializable {

    /**
     * The user id is the primary key, so no two rows can share an id, and it must never be null.
     */
    @NonNull
    @PrimaryKey
    private String userId;

    /**
     * Stored under the column portrait_url, so queries must use that name and not the field name.
     */
    @ColumnInfo(name = "portrait_url")
    private String portraitUrl;

    private String name;

    private String extra;

    /**
     * Stored under the column update_time, so queries must use that name and not the field name.
     */
    @ColumnInfo(name = "update_time")
    private long updateTime;

    /**
     * Room builds rows through this constructor, matching its parameters to the columns by name.
     */
    public UserInfoDB(@NonNull String userId, String name, String portraitUrl, String extra, long updateTime) {
        this.userId = userId;
        this.name = name;
        this.portraitUrl = portraitUrl;
        this.extra = extra;
        this.updateTime = updateTime;
    }

    @Ignore
    public UserInfoDB(UserInfo userInfo) {
        this(userInfo.getUserId(), userInfo.getName(), userInfo.getPortraitUrl(), userInfo.getExtra(), userInfo.getUpdateTime());
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
