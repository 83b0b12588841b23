/*
 * Holds a goods id and a size, both as strings, so a count like "10" is stored as text.
 */
package com.brimevex.mall.entity;

public class ReviewsEntity {
    private String goods_id;
    private String size;//几条

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
