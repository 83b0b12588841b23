/*
 * One named discount line with its amount, as listed in a price result.
 */
package com.brimevex.mall.model.bean;

public class DiscountDetail {

    /**
     * 活动名称
     */
    public String name;

    /**
     * 优惠金额
     */
    public long amount;
}
