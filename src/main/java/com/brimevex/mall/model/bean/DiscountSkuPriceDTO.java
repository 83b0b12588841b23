/*
 * Maps one entry of a SKU discount list to a goods ID, a SKU ID and a price after discount, all
 * read-only through getters.
 */
package com.brimevex.mall.model.bean;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.SerializedName;

/**
 * 优惠券带来的单个SKU价格变化
 */
public class DiscountSkuPriceDTO implements IBaseDTO {

    @SerializedName("goods_id")
    private String goodsId;
    /**
     * Held as int here, while the other classes here hold SKU IDs as long.
     */
    @SerializedName("sku_id")
    private int skuId;
    @SerializedName("price")
    private int discountPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }
}
