/*
 * Holds a list of notice chat beans without paging; getOffset returns null here, while
 * ChatBeanWrapper returns an empty string when it has no chat response.
 */
package com.brimevex.mall.business.msgcenter.model;

import com.solrato.base.expand.IOffset;
import com.brimevex.mall.entity.ChatListBean;

import java.util.List;

public class NoticeListResp  implements IOffset {
    private List<ChatListBean> chatListBeans;

    public List<ChatListBean> getChatListBeans() {
        return chatListBeans;
    }

    public void setChatListBeans(List<ChatListBean> chatListBeans) {
        this.chatListBeans = chatListBeans;
    }

    @Override
    public String getOffset() {
        return null;
    }
}
