/*
 * Request body that lists SKU quantities.
 */
package com.brimevex.mall.model.bean;

import java.util.ArrayList;
import java.util.List;

public class SkuCounts {

    public List<SkuCount> sku_count;

    /**
     * Builds a body with exactly one entry, and the quantity is not checked. For example, goods
     * "g1", SKU 5 and quantity 2 give sku_count = [{sku_id 5, quantity 2, goods_id "g1"}].
     */
    public static SkuCounts getSingleSkuCount(String goods_id, long sku_id, int quantity) {
        SkuCounts result = new SkuCounts();
        SkuCount skuCount = new SkuCount();
        skuCount.sku_id = sku_id;
        skuCount.goods_id = goods_id;
        skuCount.quantity = quantity;
        result.sku_count = new ArrayList<>();
        result.sku_count.add(skuCount);
        return result;
    }

    public static class SkuCount {

        public long sku_id;
        public int quantity;
        public String goods_id;
    }
}
