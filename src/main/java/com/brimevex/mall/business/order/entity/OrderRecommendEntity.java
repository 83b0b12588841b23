/*
 * Row of item type 5 wrapping one GeneralGoodsEntity; the public field is null until assigned.
 */
package com.brimevex.mall.business.order.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

public class OrderRecommendEntity implements MultiItemEntity {
    public GeneralGoodsEntity generalGoodsEntity;

    @Override
    public int getItemType() {
        return 5;
    }
}
