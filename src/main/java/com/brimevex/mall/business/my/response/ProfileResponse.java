/*
 * Holds the profile answer: a Data of six user fields compared field by field, inside a response
 * whose equality and hash use only the code and that Data.
 */
package com.brimevex.mall.business.my.response;

import com.solrato.base.response.BaseResponse;

import java.util.Objects;

/**
 * The signed-in user's profile (/v1/users/me). isCache marks a copy read from the disk cache; it is
 * no part of equals.
 */
public class ProfileResponse extends BaseResponse {

    public Data data;
    public boolean isCache;

    public static class Data {
        public String user_id;
        public String nickname;
        public String avatar;
        public int gender;
        public String signature;
        public String mobile;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass is used instead of instanceof, so an instance of a subclass never equals a
            // plain Data.
            if (o == null || getClass() != o.getClass()) return false;
            Data that = (Data) o;
            return gender == that.gender && Objects.equals(user_id, that.user_id) && Objects.equals(nickname, that.nickname)
                    && Objects.equals(avatar, that.avatar) && Objects.equals(signature, that.signature) && Objects.equals(mobile, that.mobile);
        }

        @Override
        public int hashCode() {
            // Built from the same six fields that equals compares, so equal Data objects hash
            // alike.
            return Objects.hash(user_id, nickname, avatar, gender, signature, mobile);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Data goes through Objects.equals, so two answers without data are equal when their codes
        // match.
        return code == ((ProfileResponse) o).code && Objects.equals(data, ((ProfileResponse) o).data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, data);
    }
}
