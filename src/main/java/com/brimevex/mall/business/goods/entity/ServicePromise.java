package com.brimevex.mall.business.goods.entity;

/**
 * A service promise shown under the price (icon, title, description).
 */
public class ServicePromise {
    public String icon;
    public String title;
    public String desc;
}
