/*
 * Collects chat items into one group with an open or closed flag that callers flip with toggle or
 * set directly.
 */
package com.brimevex.mall.business.msgcenter.model;

import java.util.ArrayList;
import java.util.List;

public class ChatThreadGroupData {

    private List<ChatItem> chatItemsOfTwoWeekAgo = new ArrayList<>();

    private boolean isOpen = false;
    /**
     * Starts at -1 until a caller assigns it.
     */
    public int position = -1;

    public void append(ChatItem chatItem) {
        // Null items are dropped, so size counts only the items actually added.
        if (chatItem == null)
            return;
        chatItemsOfTwoWeekAgo.add(chatItem);
    }

    public List<ChatItem> getChatItemsOfTwoWeekAgo() {
        // Returns the live list, so changes made through it also show in size.
        return chatItemsOfTwoWeekAgo;
    }

    public int size() {
        return chatItemsOfTwoWeekAgo.size();
    }

    public void toggle() {
        isOpen = !isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
