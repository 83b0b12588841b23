/*
 * Response to getImDialogList, holding a string offset and a list of ConversationItem entries
 * under data.
 */
package com.brimevex.mall.im.response;

import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.im.model.ConversationItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ConversationListResponse extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {
        public String offset;
        public ArrayList<ConversationItem> list;
    }
}
