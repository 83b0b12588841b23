/*
 * Carries the coupon list query: an int status plus a string size and offset, each with a getter
 * and setter. status is primitive, so it reads 0 until set, while size and offset stay null.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * Parameters of a coupon list request: coupon status and paging.
 */
public class CouponParameters implements Serializable {
    private int status;
    private String size;
    private String offset;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
