/*
 * Goods item that reports view type 103 through ItemModel, the same value as GeneralGoodsEntity.
 */
package com.brimevex.mall.entity.goodsentity;

import com.brimevex.mall.business.common.model.ItemModel;

public class ChannelListGoodsEntity extends BaseGoodsEntity implements ItemModel {

    @Override
    public int getViewType() {
        return 103;
    }
}
