/*
 * Response to getAutoReply. Its data holds online and offline greeting strings, an offline prompt,
 * and a Guide with a title and a list of AutoReplyModel items.
 */
package com.brimevex.mall.im.response;

import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.im.model.AutoReplyModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <b>自动回复</b><br/>
 */
public class AutoReplyResponse extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {
        public String offline_greet;
        public String offline_prompt;
        public String online_greet;
        public Guide guide;
    }

    public static class Guide implements Serializable {
        public String title;
        public ArrayList<AutoReplyModel> items;
    }

}
