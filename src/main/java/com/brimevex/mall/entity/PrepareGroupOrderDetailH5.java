/*
 * Holds a group order id string and an int show_share, which reads 0 when unset and keeps whatever
 * number is set.
 */
package com.brimevex.mall.entity;

public class PrepareGroupOrderDetailH5 {
    private String group_order_id;
    private int show_share;

    public String getGroup_order_id() {
        return group_order_id;
    }

    public void setGroup_order_id(String group_order_id) {
        this.group_order_id = group_order_id;
    }

    public int getShow_share() {
        return show_share;
    }

    public void setShow_share(int show_share) {
        this.show_share = show_share;
    }
}
