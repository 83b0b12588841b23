/*
 * Holds a cart entry's SKU snapshot, filled from a ShoppingCartResp.GoodsBean by transform and
 * read through getters only. It starts unavailable, with sku_id at -1 and goods_id null, until
 * transform copies real values. isAvailable reports whether both have been set.
 */
package com.brimevex.mall.business.goods.entity;

import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

public class FakeSkuEntity implements IBaseDTO {
    /**
     * -1 marks "no SKU yet" and is what isAvailable checks against.
     */
    private long sku_id = -1;
    private String goods_id;
    private String thumb_url;
    private String desc;
    private String spec_key;
    private float skuPrice;
    private int quantity = 0;
    private long mall_id;

    public long getSku_id() {
        return sku_id;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getSpec_key() {
        return spec_key;
    }

    public float getSkuPrice() {
        return skuPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public long getMall_id() {
        return mall_id;
    }

    public boolean isAvailable() {
        // For example, sku_id 5 with goods_id "12" gives true; the same sku_id with a null or
        // empty goods_id gives false.
        return sku_id != -1 && !TextUtils.isEmpty(goods_id);
    }

    public void transform(ShoppingCartResp.GoodsBean bean) {
        // A null bean leaves every earlier value in place.
        if (bean == null) return;
        mall_id = bean.mall_id;
        sku_id = bean.sku_id;
        goods_id = bean.goods_id;
        quantity = bean.quantity;
        desc = bean.sku_desc;
        spec_key = bean.sku_spec_key;
        thumb_url = bean.sku_thumb_url;
        // The price comes from the bean's getShowPrice rather than a raw price field.
        skuPrice = bean.getShowPrice();
    }

    @Override
    public String toString() {
        return "FakeSkuEntity{" +
                "sku_id=" + sku_id +
                ", goods_id='" + goods_id + '\'' +
                ", thumb_url='" + thumb_url + '\'' +
                ", desc='" + desc + '\'' +
                ", spec_key='" + spec_key + '\'' +
                ", skuPrice=" + skuPrice +
                ", quantity=" + quantity +
                '}';
    }
}
