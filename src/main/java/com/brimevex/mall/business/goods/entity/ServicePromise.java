package com.brimevex.mall.business.goods.entity;

/**
 * A service promise shown under the price (icon, type such as "7-day returns", description), with
 * a link to its details when it has one.
 */
public class ServicePromise {
    public String icon;
    public String type;
    public String desc;
    public String link;

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
