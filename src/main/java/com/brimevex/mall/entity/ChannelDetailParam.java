/*
 * Serializable parameter holding a channel id, a display name and a whole flag. Each is exposed
 * through a getter and setter; the flag's accessors are isWhole and setWhole.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

public class ChannelDetailParam implements Serializable{
    private String chan_id;
    private String name;
    private boolean isWhole;

    public String getChan_id() {
        return chan_id;
    }

    public void setChan_id(String chan_id) {
        this.chan_id = chan_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isWhole() {
        return isWhole;
    }

    public void setWhole(boolean whole) {
        isWhole = whole;
    }
}
