package com.brimevex.mall.business.order.entity;

import java.io.Serializable;

/** One goods line of an order. Prices are in fen. */
public class OrderGoodsEntity implements Serializable {
    private String goods_id;
    private String goods_name;
    private String goods_icon;
    private String spec;
    private int goods_number;
    private long goods_price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public String getSpec() {
        return spec;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public long getGoods_price() {
        return goods_price;
    }

    /** An after-sale service row of a goods line: title, state text, button text and its link. */
    public static class OrderServiceItem implements Serializable {
        public String title;
        public String desc;
        public String btn;
        public String link;
    }
}
