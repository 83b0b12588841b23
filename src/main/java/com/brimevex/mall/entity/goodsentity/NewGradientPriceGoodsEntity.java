/*
 * Goods item with a viewType field and three constants, 0, 1 and 2, named goods, loading and
 * empty; viewType is not parcelled.
 */
package com.brimevex.mall.entity.goodsentity;

public class NewGradientPriceGoodsEntity extends BaseGoodsEntity{
    public static final int VIEW_TYPE_GOODS = 0;
    public static final int VIEW_TYPE_LOADING = 1;
    public static final int VIEW_TYPE_EMPTY = 2;

    public int viewType;
}
