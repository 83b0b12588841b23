/*
 * Response holding unread-notice counts in Data. data is public and also has a getter and setter.
 */
package com.brimevex.mall.entity.response;

public class NoticeUnreadResponse extends BaseResponse {

    /**
     * Public and also reachable through getData and setData, so callers may use either path.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class with two counts, a last-notice time and a subtitle. The numbers default
     * to 0 and the subtitle to null.
     */
    public static class Data {

        private int notice_count;
        private int unread_count;
        /**
         * Stored as an int, so a timestamp value in milliseconds would not fit. It reads back
         * exactly as it was set.
         */
        private int last_notice_time;
        private String sub_title;

        public int getNotice_count() {
            return notice_count;
        }

        public void setNotice_count(int notice_count) {
            this.notice_count = notice_count;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(int unread_count) {
            this.unread_count = unread_count;
        }

        public int getLast_notice_time() {
            return last_notice_time;
        }

        public void setLast_notice_time(int last_notice_time) {
            this.last_notice_time = last_notice_time;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }
    }
}
