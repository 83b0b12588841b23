/*
 * Response model for the unused-coupon count call: data carries a count and a status integer.
 */
package com.brimevex.mall.business.my.response;

import com.solrato.base.response.BaseResponse;

import java.io.Serializable;

public class CouponUnusedCount extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {
        public int count;
        public int status;
    }

}
