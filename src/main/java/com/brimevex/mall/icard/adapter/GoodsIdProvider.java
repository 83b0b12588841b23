/*
 * Supplies a list entry's goods id; callers treat an empty string as none.
 */
package com.brimevex.mall.icard.adapter;

/**
 * 主要用于取出商品id
 */
public interface GoodsIdProvider<RETURN_LIST, RETURN_DATA, ORIGIN_DATA> {
    String getGoodsId(Object entity);
}
