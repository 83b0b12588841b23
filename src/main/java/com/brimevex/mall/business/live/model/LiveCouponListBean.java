package com.brimevex.mall.business.live.model;

import java.util.List;

/**
 * The coupons handed out in the room.
 */
public class LiveCouponListBean {
    public List<Coupon> list;

    public static class Coupon {
        public String coupon_id;
        public String title;
        public String amount;
    }
}
