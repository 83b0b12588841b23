/*
 * Carries the ids and quantity for one purchase as plain fields, each with a getter and setter.
 * Address, group and sku ids are longs, while goods_id and group_order_id are Strings. It
 * implements Serializable, and every field is a primitive or a String.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

public class PaymentEntity implements Serializable{
    private long address_id;
    private long goods_group_id;
    private long goods_sku_id;
    private String group_order_id;
    /**
     * A String here, unlike the long sku and group ids, so callers convert between the two forms
     * themselves.
     */
    private String goods_id;
    /**
     * An int that reads 0 when never set; no check enforces a positive count.
     */
    private int goods_quantity;

    public long getAddress_id() {
        return address_id;
    }

    public void setAddress_id(long address_id) {
        this.address_id = address_id;
    }

    public long getGoods_group_id() {
        return goods_group_id;
    }

    public void setGoods_group_id(long goods_group_id) {
        this.goods_group_id = goods_group_id;
    }

    public void setGoods_sku_id(long goods_sku_id) {
        this.goods_sku_id = goods_sku_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_quantity() {
        return goods_quantity;
    }

    public void setGoods_quantity(int goods_quantity) {
        this.goods_quantity = goods_quantity;
    }

    public long getGoods_sku_id() {
        return goods_sku_id;
    }

    public String getGroup_order_id() {
        return group_order_id;
    }

    public void setGroup_order_id(String group_order_id) {
        this.group_order_id = group_order_id;
    }
}
