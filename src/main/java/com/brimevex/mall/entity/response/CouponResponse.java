/*
 * Response for a coupon page. data holds a Coupons object with the coupon list and an offset
 * string.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.business.common.itementity.CouponEntity;

import java.util.List;

public class CouponResponse extends BaseResponse {
    private Coupons data;

    public Coupons getData() {
        return data;
    }

    public void setData(Coupons data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Coupons instance is tied to an enclosing CouponResponse.
     * Both fields stay null until set.
     */
    public class Coupons {
        private List<CouponEntity> coupons;//优惠券列表
        private String offset;//偏移量

        public List<CouponEntity> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponEntity> coupons) {
            this.coupons = coupons;
        }

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }
    }
}
