/*
 * Holds three integer purchase limits, for buy, order and single unity, behind getters and setters
 * named after their snake_case fields; each stays 0 until set.
 */
package com.brimevex.mall.business.goods.entity;

public class SingleMeta {

    private int buy_limit;
    private int order_limit;
    private int single_unity_limit;

    public int getBuy_limit() {
        return buy_limit;
    }

    public void setBuy_limit(int buy_limit) {
        this.buy_limit = buy_limit;
    }

    public int getOrder_limit() {
        return order_limit;
    }

    public void setOrder_limit(int order_limit) {
        this.order_limit = order_limit;
    }

    public int getSingle_unity_limit() {
        return single_unity_limit;
    }

    public void setSingle_unity_limit(int single_unity_limit) {
        this.single_unity_limit = single_unity_limit;
    }
}
