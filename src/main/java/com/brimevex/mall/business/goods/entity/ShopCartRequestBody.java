/*
 * Carries the fields of one add-to-cart request: the goods and mall, the SKU id and quantity, a
 * SKU id to replace, and the SKU price and thumbnail URL. Private fields go through plain getters
 * and setters that store whatever they are given, with no checks. extra is the one public field
 * and has no accessors.
 */
package com.brimevex.mall.business.goods.entity;

public class ShopCartRequestBody {
    private String goods_id;// 商品id
    private long mall_id;// 商城id
    private int quantity;// 加入到购物车中的quantity
    /**
     * Stays 0 unless setReplace_sku_id is called, and the setter stores any long as given.
     */
    private long replace_sku_id;// 需要替换的skuId
    private long sku_id;// 加入购物车货品的sku
    /**
     * An int, while sku_id and replace_sku_id are long, so a price passed in must already fit in
     * an int.
     */
    private int sku_price;// 加入购物车时的sku价格
    private String sku_thumb_url;// 加入购物车sku图片的缩略图url

    /**
     * Public and without accessors, unlike every other field in this class.
     */
    public ExtraEntity extra;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public long getMall_id() {
        return mall_id;
    }

    public void setMall_id(long mall_id) {
        this.mall_id = mall_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getReplace_sku_id() {
        return replace_sku_id;
    }

    public void setReplace_sku_id(long replace_sku_id) {
        this.replace_sku_id = replace_sku_id;
    }

    public long getSku_id() {
        return sku_id;
    }

    public void setSku_id(long sku_id) {
        this.sku_id = sku_id;
    }

    public int getSku_price() {
        return sku_price;
    }

    public void setSku_price(int sku_price) {
        this.sku_price = sku_price;
    }

    public String getSku_thumb_url() {
        return sku_thumb_url;
    }

    public void setSku_thumb_url(String sku_thumb_url) {
        this.sku_thumb_url = sku_thumb_url;
    }
}
