/*
 * Holds the group-order data for one goods item: a count, the goods id, and a list of groups. Each
 * group has a size, a deadline, a role value, one master and a list of followers. Master and
 * Followers carry the same six fields. All the classes are plain holders with getters and setters
 * and no logic, so every check on these values is left to callers.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;
import java.util.List;

public class GroupOrdersEntity {

    /**
     * Kept as an int separate from groups; nothing here keeps it equal to groups.size(), so read
     * it as given.
     */
    private int total;
    private String goods_id;
    /**
     * Null until setGroups is called; the getter returns this same list reference, not a copy, so
     * edits through it change this object.
     */
    private List<GroupOrdersItem> groups;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public List<GroupOrdersItem> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupOrdersItem> groups) {
        this.groups = groups;
    }

    /**
     * Serializable with a fixed serialVersionUID of 1. Serializing an item also needs its
     * followers list and master to serialize, and the outer GroupOrdersEntity is not itself
     * Serializable.
     */
    public static class GroupOrdersItem implements Serializable {
        public static final long serialVersionUID = 1L;

        private String group_order_id;

        /**
         * group_size is an int while deadline is a long; both default to 0 when never set.
         */
        private int group_size;
        private long deadline;

        /**
         * Stored by reference exactly as passed to setFollowers; it may be null or empty, and the
         * getter passes that straight on.
         */
        private List<Followers> followers;

        private Master master;

        /**
         * Kept as a raw int with no named values here; callers decide what each number means.
         */
        private int group_role;

        public long getDeadline() {
            return deadline;
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }

        public String getGroup_order_id() {
            return group_order_id;
        }

        public void setGroup_order_id(String group_order_id) {
            this.group_order_id = group_order_id;
        }

        public int getGroup_size() {
            return group_size;
        }

        public void setGroup_size(int group_size) {
            this.group_size = group_size;
        }

        public List<Followers> getFollowers() {
            return followers;
        }

        public void setFollowers(List<Followers> followers) {
            this.followers = followers;
        }

        public Master getMaster() {
            return master;
        }

        public void setMaster(Master master) {
            this.master = master;
        }

        public int getGroup_role() {
            return group_role;
        }

        public void setGroup_role(int group_role) {
            this.group_role = group_role;
        }

        /**
         * Has the same six fields as Master but declares no serialVersionUID, so Java derives one
         * from the class shape and any member change alters it.
         */
        public static class Followers implements Serializable {
            private String user_name;
            private String avatar;
            /**
             * attend_time is a long and voice_duration an int; neither unit is fixed here.
             */
            private long attend_time;
            private String text_message;
            private String voice_message;
            private int voice_duration;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public long getAttend_time() {
                return attend_time;
            }

            public void setAttend_time(long attend_time) {
                this.attend_time = attend_time;
            }

            public String getText_message() {
                return text_message;
            }

            public void setText_message(String text_message) {
                this.text_message = text_message;
            }

            public String getVoice_message() {
                return voice_message;
            }

            public void setVoice_message(String voice_message) {
                this.voice_message = voice_message;
            }

            public int getVoice_duration() {
                return voice_duration;
            }

            public void setVoice_duration(int voice_duration) {
                this.voice_duration = voice_duration;
            }
        }

        /**
         * Mirrors Followers field for field but pins serialVersionUID to 1, so member changes
         * leave the version id unchanged.
         */
        public static class Master implements Serializable {
            public static final long serialVersionUID = 1L;

            private String user_name;
            private String avatar;
            private long attend_time;
            private String text_message;
            private String voice_message;
            private int voice_duration;


            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public long getAttend_time() {
                return attend_time;
            }

            public void setAttend_time(long attend_time) {
                this.attend_time = attend_time;
            }

            public String getText_message() {
                return text_message;
            }

            public void setText_message(String text_message) {
                this.text_message = text_message;
            }

            public String getVoice_message() {
                return voice_message;
            }

            public void setVoice_message(String voice_message) {
                this.voice_message = voice_message;
            }

            public int getVoice_duration() {
                return voice_duration;
            }

            public void setVoice_duration(int voice_duration) {
                this.voice_duration = voice_duration;
            }
        }
    }
}
