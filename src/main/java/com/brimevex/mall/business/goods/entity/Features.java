package com.brimevex.mall.business.goods.entity;

/**
 * A feature value of the goods (name and value).
 */
public class Features {
    public String name;
    public String value;
}
