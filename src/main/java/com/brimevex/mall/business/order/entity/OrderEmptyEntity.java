/*
 * Row with no data; its only content is item type 6.
 */
package com.brimevex.mall.business.order.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderEmptyEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 6;
    }
}
