/*
 * Holds one group-buy entry as four int fields with plain getters and setters, and
 * GoodsDetailsEntity keeps a list of these in groups. A field that is never set stays 0. No
 * accessor checks ranges, so a negative or zero limit is stored and returned unchanged.
 */
package com.brimevex.mall.business.goods.entity;

public class Groups {

    private int buy_limit;// 限购数量
    private int customer_num;// 该款式人数
    private int group_id;// 拼团id
    private int order_limit;// 单笔限购

    public int getBuy_limit() {
        return buy_limit;
    }

    public void setBuy_limit(int buy_limit) {
        this.buy_limit = buy_limit;
    }

    public int getCustomer_num() {
        return customer_num;
    }

    public void setCustomer_num(int customer_num) {
        this.customer_num = customer_num;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getOrder_limit() {
        return order_limit;
    }

    public void setOrder_limit(int order_limit) {
        this.order_limit = order_limit;
    }
}
