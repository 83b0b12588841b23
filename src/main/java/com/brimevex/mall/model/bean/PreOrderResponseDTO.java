/*
 * Reads a pre-order response and exposes only whether the coupon was received, taken from
 * coupon_received.
 */
package com.brimevex.mall.model.bean;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.SerializedName;

public class PreOrderResponseDTO implements IBaseDTO {

    @SerializedName("coupon_received")
    private boolean isCouponSuccess;

    public boolean isCouponSuccess() {
        return isCouponSuccess;
    }
}
