/*
 * Holds the parsed profile response: BaseResponse gives the envelope and Data holds the user's
 * fields. Only nickname, gender and signature have setters, so those are the only ones that can be
 * changed after parsing, while user_id, avatar and mobile are read-only here.
 */
package com.brimevex.mall.entity;

import com.brimevex.mall.entity.response.BaseResponse;

/**
 * The signed-in user's profile (users/me).
 */
public class UserProfile extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * setData replaces the whole profile block at once.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String user_id;
        private String nickname;
        private String avatar;
        /**
         * gender is an int, so an absent value reads as 0, and what each number stands for is not
         * defined here.
         */
        private int gender;
        private String signature;
        private String mobile;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
