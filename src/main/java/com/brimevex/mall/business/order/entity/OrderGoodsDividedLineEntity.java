/*
 * Data-free row whose only content is item type 3.
 */
package com.brimevex.mall.business.order.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderGoodsDividedLineEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 3;
    }
}
