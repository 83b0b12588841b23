/*
 * Names one SKU of a goods item in a mall, together with a chosen promotion ID.
 */
package com.brimevex.mall.model.bean;

public class GoodsPromotionParam {
    public String goods_id;
    public long sku_id;
    public long mall_id;
    public String promotion_id;
}
