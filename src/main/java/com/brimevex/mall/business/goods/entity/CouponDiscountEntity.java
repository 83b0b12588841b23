/*
 * Serializable holder of a coupon discount's texts, keywords and icon, plus the coupon ids as a
 * list of Long values.
 */
package com.brimevex.mall.business.goods.entity;

import java.io.Serializable;
import java.util.List;

public class CouponDiscountEntity implements Serializable{

    public String desc;
    public String title;
    public String desc_plus;
    public List<Long> coupon_id_list;
    public String key_words;
    public String icon;
}
