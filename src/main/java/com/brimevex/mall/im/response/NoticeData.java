/*
 * Unread notice counts for four categories (activity, logistics, boutique and famous). Each
 * category holds a subtitle, total and unread counts and a last notice time, and getTotalCount
 * combines the unread counts.
 */
package com.brimevex.mall.im.response;

import java.io.Serializable;

/**
 * 不同类型消息未读消息数量.
 */

public class NoticeData {

    /**
     * 活动
     */
    public Data activity;

    /**
     * 物流
     */
    public Data logistics;

    /**
     * 精选
     */
    public Data boutique;

    /**
     * 名人堂
     */
    public Data famous;

    /**
     * Adds the unread_count of each non-null category and skips absent ones. For example, activity
     * 2, logistics null, boutique 0 and famous 5 give 7.
     */
    public int getTotalCount() {

        int totalCount = 0;
        if (activity != null) {
            totalCount += activity.unread_count;
        }

        if (logistics != null) {
            totalCount += logistics.unread_count;
        }

        if (boutique != null) {
            totalCount += boutique.unread_count;
        }

        if (famous != null) {
            totalCount += famous.unread_count;
        }

        return totalCount;
    }


    public static class Data implements Serializable {

        /**
         * 子标题
         */
        public String sub_title;

        /**
         * 用户接收总消息数
         */
        public int notice_count;

        /**
         * 用户未查看消息数
         */
        public int unread_count;

        public long last_notice_time;
    }
}
