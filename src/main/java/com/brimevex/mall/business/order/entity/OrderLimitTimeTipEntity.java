/*
 * Data-free row whose only content is item type 8.
 */
package com.brimevex.mall.business.order.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderLimitTimeTipEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 8;
    }

}
