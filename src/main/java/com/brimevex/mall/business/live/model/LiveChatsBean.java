package com.brimevex.mall.business.live.model;

import java.util.List;

/**
 * The latest chat lines of the room, oldest first.
 */
public class LiveChatsBean {
    public List<MessageBean> list;
}
