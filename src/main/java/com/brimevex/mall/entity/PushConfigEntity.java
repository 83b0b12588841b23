package com.brimevex.mall.entity;

public class PushConfigEntity {

    /**
     * icon : 图标
     * title : 标题
     * content : 内容
     * link : 跳转
     * after : 延时执行
     * has : 是否推送
     */

    public String id;
    public String icon;
    public String title;
    public String content;
    public String link;
    /**
     * after and has default to 0 and false until set.
     */
    public long after;
    public boolean has;
}
