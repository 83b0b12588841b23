/*
 * Empty marker event; its type alone signals a coupon refresh.
 */
package com.brinotia.im.bean;

public class RefreshIMCoupon {
}
