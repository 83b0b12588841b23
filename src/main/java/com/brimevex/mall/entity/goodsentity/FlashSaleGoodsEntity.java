/*
 * Goods item with view type 114 and an extra promotion string that the inherited Parcel code does
 * not carry.
 */
package com.brimevex.mall.entity.goodsentity;

import com.brimevex.mall.business.common.model.ItemModel;

public class FlashSaleGoodsEntity extends BaseGoodsEntity implements ItemModel{

    public String promotion;

    @Override
    public int getViewType() {
        return 114;
    }


}
