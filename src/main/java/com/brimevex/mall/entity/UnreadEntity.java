/*
 * Two private unread counts, for coupons and refunds, read and written only through their getters
 * and setters. Each stays 0 until set.
 */
package com.brimevex.mall.entity;

import com.solrato.base.callbacks.ItemModel2;

public class UnreadEntity implements ItemModel2 {

    private int unread_coupon;
    private int unread_refund;

    public int getUnread_coupon() {
        return unread_coupon;
    }

    public void setUnread_coupon(int unread_coupon) {
        this.unread_coupon = unread_coupon;
    }

    public int getUnread_refund() {
        return unread_refund;
    }

    public void setUnread_refund(int unread_refund) {
        this.unread_refund = unread_refund;
    }
}
