package com.brimevex.mall.business.live.model;

/**
 * The address of the room's message socket.
 */
public class WebsocketUrlBean {
    public String address;
}
