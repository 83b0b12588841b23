/*
 * Carries a coupon id string through a getter and setter.
 */
package com.brimevex.mall.entity;

/**
 * 优惠券领取参数
 */
public class CouponReciveParameters {
    private String coupon_id;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }
}
