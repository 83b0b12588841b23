package com.brimevex.mall.business.goods.entity;

/**
 * The goods' small thumbnail picture.
 */
public class GoodsEthumb {
    public String url;
    public int width;
    public int height;
}
