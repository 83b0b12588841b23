/*
 * Response to saveMessage: data reports success, per-message results, and the online status of IM
 * accounts.
 */
package com.brimevex.mall.im.response;

import com.solrato.base.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveMessageResponse extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {
        public boolean success;
        public ArrayList<MessageRets> message_rets;
        public ArrayList<UserStatus> user_status;
    }

    /**
     * These field names keep leading capitals, and the time is a String rather than a long. Under
     * name-based JSON binding, renaming them changes which keys they read.
     */
    public static class MessageRets implements Serializable {
        public String MessageTime;
        public String MessageId;
    }

    public static class UserStatus implements Serializable {
        public String im_id;
        public boolean online;
    }
}
