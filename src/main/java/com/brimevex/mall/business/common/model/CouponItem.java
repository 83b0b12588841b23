/*
 * Carries one coupon's display and state data: its names, use period, discount, restriction text,
 * link, action mark and reporting position.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;

import java.io.Serializable;

public class CouponItem implements ItemModel2, Serializable {
    public String id;
    public String name;
    public String sub_name;
    public Usetime usetime;
    public String restrict;
    public Discount discount;
    public String propName;
    public int no_take;
    public long get_time;
    public String link;
    public int mark;    //3立即领取，4立即使用
    /**
     * Holds a raw long value that this class never reads.
     */
    public long ticktock;
    public int position;
    public String posId;

    /**
     * 是否冲单优惠券，用于标示个人中心的优惠券
     */
    public boolean isRecommendCoupon = true;
    public long user_coupon_id;

    public static class Usetime implements ItemModel2, Serializable {
        /**
         * Marks the start and end of the period in which the coupon can be used.
         */
        public long begin;
        public long end;
    }

    public static class Discount implements ItemModel2, Serializable {
        /**
         * The type field comes with the discount value, which stays a string as received.
         */
        public int type;
        public String value;
    }
}
