/*
 * Holds one mall id, kept as a String and null until set.
 */
package com.brimevex.mall.entity;

/**
 * 店铺分享
 */
public class ShareMallParameters {
    private String mall_id;

    public String getMall_id() {
        return mall_id;
    }

    public void setMall_id(String mall_id) {
        this.mall_id = mall_id;
    }
}
