/*
 * Request body for a price calculation: one Goods entry per SKU in skus, plus a no-promotion flag
 * and an optional system promotion ID that apply to the whole request.
 */
package com.brimevex.mall.model.bean;

import java.util.List;

public class CalPriceParam {

    public boolean no_promotion;

    /**
     * 系统的优惠活动ID
     */
    public String system_promotion_id;

    public long requestTime;

    public List<Goods> skus;

    public static class Goods {

        public String goods_id;
        public long sku_id;
        public long mall_id;
        public int quantity;
        public long sku_price;
        public String promotion_id;
    }
}
