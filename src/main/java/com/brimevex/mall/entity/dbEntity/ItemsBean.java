package com.brimevex.mall.entity.dbEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A mall's chat account info (im_id is the mall id), cached with its update time.
 */
@Entity
public class ItemsBean {
    @Id(autoincrement = true)
    private Long id;
    private long mall_id;
    private String mall_name;
    private String mall_logo;
    private String user_id;
    private String avatar;
    private String nick;
    private long updateTime;

    @Generated(hash = 1)
    public ItemsBean(Long id, long mall_id, String mall_name, String mall_logo, String user_id, String avatar, String nick, long updateTime) {
        this.id = id;
        this.mall_id = mall_id;
        this.mall_name = mall_name;
        this.mall_logo = mall_logo;
        this.user_id = user_id;
        this.avatar = avatar;
        this.nick = nick;
        this.updateTime = updateTime;
    }

    @Generated(hash = 2)
    public ItemsBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMall_id() {
        return this.mall_id;
    }

    public void setMall_id(long mall_id) {
        this.mall_id = mall_id;
    }

    public String getMall_name() {
        return this.mall_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public String getMall_logo() {
        return this.mall_logo;
    }

    public void setMall_logo(String mall_logo) {
        this.mall_logo = mall_logo;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** The chat account id of the mall: its mall id. */
    public String getIm_id() {
        return String.valueOf(this.mall_id);
    }
}
