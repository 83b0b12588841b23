/*
 * Callback that CouponAdapter passes to each coupon row controller to receive a coupon by its id.
 */
package com.brimevex.mall.business.my.adapter;

public interface IReceiveCoupon {
    void receiveCoupon(String couponId);
}
