package com.brimevex.mall.business.msgcenter.model;

import com.brimevex.mall.entity.ChatListBean;
import com.solrato.base.expand.IOffset;

import java.util.List;

/**
 * One page of the chat list: the conversation rows and the offset of the next page.
 */
public class ChatListResp implements IOffset {
    private List<ChatListBean> chatListBeans;
    private String offset;

    public ChatListResp(List<ChatListBean> chatListBeans, String offset) {
        this.chatListBeans = chatListBeans;
        this.offset = offset;
    }

    public List<ChatListBean> getChatListBeans() {
        return chatListBeans;
    }

    @Override
    public String getOffset() {
        return offset;
    }
}
