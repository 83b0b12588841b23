/*
 * Row carrying a Custom object as item type -1, below every other order row type.
 */
package com.brimevex.mall.business.order.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brimevex.mall.business.common.response.Custom;

public class OrderFavEntity implements MultiItemEntity {

    public Custom custom;

    @Override
    public int getItemType() {
        return -1;
    }
}
