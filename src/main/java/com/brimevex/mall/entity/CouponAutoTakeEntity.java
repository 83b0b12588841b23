/*
 * Serializable pair of title and subtitle strings.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

public class CouponAutoTakeEntity implements Serializable {

    public String title;
    public String subtitle;

}
