package com.brimevex.mall.business.search.model;

/**
 * Class Note: 消息总线
 */
public class SearchEventModel {
    public String id; // 发送者的Id（业务用）
    public String content; // 消息（业务用）
}
