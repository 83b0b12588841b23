/*
 * Adds one boolean to BaseResponse for a coupon reply; last_one reads false whenever it is never
 * set.
 */
package com.brimevex.mall.entity;

import com.solrato.base.response.BaseResponse;

/**
 * 领取优惠券返回业务数据
 */
public class ReciveCouponResEntity extends BaseResponse {

    /**
     * 是否为该优惠券最后一个可领取的
     */
    private boolean last_one;

    public boolean isLast_one() {
        return last_one;
    }

    public void setLast_one(boolean last_one) {
        this.last_one = last_one;
    }
}
