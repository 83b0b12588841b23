package com.brimevex.mall.business.goods.entity;

/**
 * One row of the goods description table: a key and its value.
 */
public class GoodsDescSpec {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
