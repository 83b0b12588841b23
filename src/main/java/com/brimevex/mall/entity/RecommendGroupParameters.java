/*
 * Two inputs only: a goods id string and an int group_status, which stays 0 when not set.
 */
package com.brimevex.mall.entity;

/**
 * 推荐拼团接口入参
 */
public class RecommendGroupParameters {
    private String goods_id;

    private int group_status;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getGroup_status() {
        return group_status;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
    }
}
