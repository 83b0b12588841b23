package com.brimevex.mall.business.live.model;

/**
 * The payload of a room message: who and what, and for likes and viewers the room's count.
 */
public class MessageBean {
    public String nickname;
    public String msg;
    public long count;
}
