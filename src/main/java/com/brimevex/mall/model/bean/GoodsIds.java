/*
 * Request body that lists goods IDs.
 */
package com.brimevex.mall.model.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsIds {

    public List<String> goods_ids;

    /**
     * Creates the list on first use and appends the ID, so chained calls add IDs in order; null
     * and duplicate IDs are kept. Returns this for chaining.
     */
    public GoodsIds singleGoodsId(String goods_id) {
        if (goods_ids == null) {
            goods_ids = new ArrayList<>();
        }
        goods_ids.add(goods_id);
        return this;
    }

    public static GoodsIds getSingleGoodsId(String goods_id) {
        return new GoodsIds().singleGoodsId(goods_id);
    }
}
