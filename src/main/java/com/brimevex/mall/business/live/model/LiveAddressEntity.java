package com.brimevex.mall.business.live.model;

/**
 * Where the recorded explanation of a goods item plays.
 */
public class LiveAddressEntity {
    public String url;
}
