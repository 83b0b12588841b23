/*
 * Wraps the single goods id a share request needs, which stays null until setGoods_id is called.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * Parameters of a goods share request.
 */
public class ShareGoodsParameters implements Serializable {
    private String goods_id;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
