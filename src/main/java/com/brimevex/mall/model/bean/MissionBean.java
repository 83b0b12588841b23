/*
 * Holds mission and profile notification settings: two NotifyBean entries, a hint text, a map of
 * popup texts and an icon path. Each NotifyBean carries an ID, a position, a display time, a type,
 * bubble text, a link and an int on value. All fields are private and are reached through plain
 * getters and setters that neither check nor convert values. So null stays null and numbers keep
 * whatever was set.
 */
package com.brimevex.mall.model.bean;

import java.util.Map;

public class MissionBean {

    /**
     * 小任务推送信息
     */
    private NotifyBean mission_notify;
    /**
     * 用户头像说明
     */
    private String my_hint;
    /**
     * 用户个人中心推送信息
     */
    private NotifyBean my_notify;
    /**
     * 长按popup文案
     */
    private Map<String, String> popup;
    /**
     * 小任务icon
     */
    private String popup_path;

    public NotifyBean getMission_notify() {
        return mission_notify;
    }

    public void setMission_notify(NotifyBean mission_notify) {
        this.mission_notify = mission_notify;
    }

    public String getMy_hint() {
        return my_hint;
    }

    public void setMy_hint(String my_hint) {
        this.my_hint = my_hint;
    }

    public NotifyBean getMy_notify() {
        return my_notify;
    }

    public void setMy_notify(NotifyBean my_notify) {
        this.my_notify = my_notify;
    }

    /**
     * Returns the stored map itself, not a copy; null when no popup texts were set.
     */
    public Map<String, String> getPopup() {
        return popup;
    }

    public void setPopup(Map<String, String> popup) {
        this.popup = popup;
    }

    public String getPopup_path() {
        return popup_path;
    }

    public void setPopup_path(String popup_path) {
        this.popup_path = popup_path;
    }

    /**
     * Used by both mission_notify and my_notify. Being static, it can be built without a
     * MissionBean.
     */
    public static class NotifyBean {
        private String id;
        /**
         * 坑位
         */
        private String posid;
        /**
         * 气泡显示时长
         */
        private long last_s;

        /**
         * Stored as given; no values are defined or checked here.
         */
        private int type;
        /**
         * 任务命名
         */
        private String bubble;
        /**
         * 链接
         */
        private String link;
        /**
         * 开关
         */
        private int on;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPosid() {
            return posid;
        }

        public void setPosid(String posid) {
            this.posid = posid;
        }

        /**
         * Returns the display time exactly as set, with no unit conversion.
         */
        public long getLast_s() {
            return last_s;
        }

        public void setLast_s(long last_s) {
            this.last_s = last_s;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBubble() {
            return bubble;
        }

        public void setBubble(String bubble) {
            this.bubble = bubble;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        /**
         * An int rather than a boolean, so callers compare it themselves; it is 0 when never set.
         */
        public int getOn() {
            return on;
        }

        public void setOn(int on) {
            this.on = on;
        }
    }
}
