/*
 * Holds a goods id, a referring page value and a token as three strings, each null until set, with
 * no validation or other logic.
 */
package com.brimevex.mall.entity;

public class PrePareOrderH5Entity {
    private String goods_id;
    private String refer_page;
    private String token;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getRefer_page() {
        return refer_page;
    }

    public void setRefer_page(String refer_page) {
        this.refer_page = refer_page;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
