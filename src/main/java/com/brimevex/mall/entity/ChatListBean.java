/*
 * Holds one row, filled through setters, and defines equals and hashCode so rows can be compared.
 * equals checks type, title, message, date and message count. It ignores icon, link, vals and the
 * public tracking fields.
 */
package com.brimevex.mall.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * A row of the message centre: a notice channel (logistics, promotion, ...) or an ad, with its last message.
 */
public class ChatListBean {

    public enum TYPE {
        WU_LIU, CU_XIAO, FAMOUS_BRAND, GOOD_PRODUCT, ADVERTISEMENT
    }

    private TYPE type;
    private String title;
    private String message;
    private String icon;
    private String link;
    private String date;
    private int messageCount;
    /**
     * vals has no setter here and is left out of equals and hashCode.
     */
    private Map<String, String> vals;
    public String goods_id;
    public String mark;
    public String posId;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate() {
        return date;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public Map<String, String> getVals() {
        return vals;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof ChatListBean)) {
            return false;
        }
        ChatListBean other = (ChatListBean) o;
        // TextUtils.equals treats two nulls as equal, so rows with unset titles or dates can still
        // match. The same channel with count 2 and then 3 is no longer equal.
        return type == other.type && TextUtils.equals(title, other.title) && TextUtils.equals(message, other.message)
                && TextUtils.equals(date, other.date) && messageCount == other.messageCount;
    }

    @Override
    public int hashCode() {
        // Only type and title feed the hash, and both are also compared in equals, so equal rows
        // always hash alike. With type null and title null the hash is 0, and with title null it
        // is type.hashCode() times 31.
        return (type == null ? 0 : type.hashCode()) * 31 + (title == null ? 0 : title.hashCode());
    }
}
