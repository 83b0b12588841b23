/*
 * Pairs a chat list response with a notice list response; the paging offset comes only from the
 * chat response, and is an empty string when that response is absent.
 */
package com.brimevex.mall.business.msgcenter.model;

import com.solrato.base.expand.IOffset;

public class ChatBeanWrapper implements IOffset {

    public ChatListResp chatListResp;
    public NoticeListResp noticeListResp;

    @Override
    public String getOffset() {
        return chatListResp != null ? chatListResp.getOffset() : "";
    }

}
