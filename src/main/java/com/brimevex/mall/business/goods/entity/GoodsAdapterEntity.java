/*
 * Bundles what one goods-detail list row may need: discount info, goods details, shop info, SKU
 * text, a selection listener and two ReactBean values. Every field is public and starts as null.
 */
package com.brimevex.mall.business.goods.entity;

import com.base.reactview.ReactBean;
import com.solrato.base.list.ListItemEntity;
import com.brimevex.mall.business.goods.listener.OnClickSelectListener;
import com.brimevex.mall.business.goods.response.GoodsDiscountResponse;
import com.brimevex.mall.entity.ShopInfoEntity;

/**
 * 商品详情适配器数据类
 */
public class GoodsAdapterEntity implements ListItemEntity {

    public GoodsDiscountResponse.GoodsDiscountInfo goodsDiscountInfo;
    public GoodsDetailsEntity goodsDetailsEntity;
    public OnClickSelectListener onClickSelectListener;
    public ShopInfoEntity shopInfoEntity;
    public String skuInfo;
    public ReactBean reactBean;
    public ReactBean guideReactBean;

}
