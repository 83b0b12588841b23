package com.brimevex.mall.business.goods.entity;

/**
 * The goods' share texts and picture.
 */
public class Share {
    public String title;
    public String desc;
    public String image;
    public String url;
}
