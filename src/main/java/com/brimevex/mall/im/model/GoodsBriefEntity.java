/*
 * Brief goods record (id, name, thumbnail) returned by getGoodsBrief.
 */
package com.brimevex.mall.im.model;

public class GoodsBriefEntity {
    public String goods_id;
    public String goods_name;
    public String thumb_url;
}
