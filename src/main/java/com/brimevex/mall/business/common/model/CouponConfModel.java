/*
 * Wraps the list of coupons that a coupon block shows.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;

import java.util.ArrayList;

public class CouponConfModel implements ItemModel2 {
    public ArrayList<CouponItem> items;
}
