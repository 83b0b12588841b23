package com.brimevex.mall.business.common.itementity;

import com.solrato.base.item.ItemModel2;
import com.brimevex.mall.business.common.model.CouponItem;
import com.brimevex.mall.business.common.model.ItemModel;

import java.util.ArrayList;

/**
 * 优惠券
 * {
 * id: 'string',
 * name: 'string',
 * sub_name: 'string'
 * usetime:{
 * begin:   // 使用时间开始
 * end:   // 使用时间结束
 * }
 * get_time:    //领取时间
 * user_coupon_id:    //用户券id
 * link:  "string"    //链接
 * discount:{  //优惠券信息
 * type:
 * value: 'string'
 * },
 * }
 */
public class CouponEntity implements ItemModel2, ItemModel {
    public String posid;
    /** Where the coupon row is shown (reported with a take). */
    public String fromType;
    public ArrayList<CouponItem> coupons;
    /** 0 and 1: can be taken; 2: all taken; 3: taken, a tap opens its link. */
    public int btn_status;
    /** Non-zero: shown in the shop's prime colours. */
    public int should_prime;
    private String id;
    private String name;
    private String sub_name;
    private String link;
    private int no_take;
    private CouponUsetime usetime;
    private CouponDiscount discount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getLink() {
        return link;
    }

    public int getNo_take() {
        return no_take;
    }

    public void setNo_take(int no_take) {
        this.no_take = no_take;
    }

    public CouponUsetime getUsetime() {
        return usetime;
    }

    public CouponDiscount getDiscount() {
        return discount;
    }

    /** When the coupon can be used, in seconds. */
    public static class CouponUsetime {
        private long begin;
        private long end;

        public long getBegin() {
            return begin;
        }

        public long getEnd() {
            return end;
        }
    }

    /** Type 1: value is a text; other types: value is an amount. */
    public static class CouponDiscount {
        private int type;
        private String value;

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * Builds ten entries that are all the same CouponItem instance. Changing a field on any one of
     * them changes all ten.
     */
    public static ArrayList<CouponItem> getMockCoupons() {
        ArrayList<CouponItem> couponArray = new ArrayList<>();

        CouponItem item = new CouponItem();
        // The id is a string of digits. It is not a number field, so its length is not limited by
        // long or double precision.
        item.id = "7140267143607631872";
        item.name = "无门槛券";
        item.sub_name = "仅限QTesting使用";
        item.link = "/malls?id=100035";
        item.get_time = 1537441514;
        item.user_coupon_id = 69297;

        CouponItem.Discount discount = new CouponItem.Discount();
        // The discount value is kept as a string; the type is a plain int.
        discount.type = 0;
        discount.value = "9999";

        CouponItem.Usetime usetime = new CouponItem.Usetime();
        // The begin and end values are whole-second counts in the same unit as get_time, and begin
        // is before end.
        usetime.begin = 1522684800;
        usetime.end = 1554307199;
        item.usetime = usetime;
        item.discount = discount;

        couponArray.add(item);
        couponArray.add(item);
        couponArray.add(item);
        couponArray.add(item);
        couponArray.add(item);
        couponArray.add(item);
        couponArray.add(item);
        couponArray.add(item);
        couponArray.add(item);
        couponArray.add(item);
        return couponArray;
    }

    @Override
    public int getViewType() {
        // Distinct from the values the other entities here return (105, 107, 108, 110 to 113).
        return 109;
    }
}
