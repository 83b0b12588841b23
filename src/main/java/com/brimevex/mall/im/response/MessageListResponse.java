/*
 * Shared response type for getMessagesHistory and getMessagesSync, with a string offset and a list
 * of MessageItem entries under data.
 */
package com.brimevex.mall.im.response;

import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.im.model.MessageItem;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageListResponse extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {
        public String offset;
        public ArrayList<MessageItem> list;
    }
}
