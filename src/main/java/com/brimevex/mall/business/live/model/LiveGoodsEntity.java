package com.brimevex.mall.business.live.model;

/**
 * A goods item of the room; explain_status 10 means the anchor is showing it now.
 */
public class LiveGoodsEntity {
    public String goods_id;
    public String name;
    public String image;
    public String price;
    public int explain_status;
    public boolean is_hot;
}
