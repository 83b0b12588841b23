/*
 * Turns an advertisement response into chat-list rows, so ads can be shown alongside conversations
 * in the same list.
 */
package com.brimevex.mall.im.utils;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.entity.ChatListBean;
import com.brimevex.mall.im.model.ImAdverEntity;
import com.brimevex.mall.im.response.ImAdverRespose;

import java.util.ArrayList;
import java.util.List;

public class ConversationListHelper {
    /**
     * Returns null, not an empty list, when the response, its data or its items are missing or
     * empty; otherwise one ADVERTISEMENT row per item, in order, copying logo, link, title,
     * subtitle and mark.
     */
    public static List<ChatListBean> imAdverToChatList(ImAdverRespose data) {
        if (data == null || data.data == null || CollectionUtils.isEmpty(data.data.items)) {
            return null;
        }
        List<ImAdverEntity> imAdverEntities = data.data.items;
        List<ChatListBean> adverList = new ArrayList<>();
        for (int i = 0; i < imAdverEntities.size(); i++) {
            ChatListBean adverBean = new ChatListBean();
            ImAdverEntity imAdverEntity = imAdverEntities.get(i);
            adverBean.setIcon(imAdverEntity.logo);
            adverBean.setLink(imAdverEntity.link);
            adverBean.setTitle(imAdverEntity.title);
            adverBean.setMessage(imAdverEntity.subtitle);
            adverBean.mark = imAdverEntity.mark;
            // Position ids start at 1: the third item (i = 2) gets "channel.ad.3".
            adverBean.posId = "channel.ad." + (i + 1);
            adverBean.setType(ChatListBean.TYPE.ADVERTISEMENT);
            adverList.add(adverBean);
        }
        return adverList;
    }
}
