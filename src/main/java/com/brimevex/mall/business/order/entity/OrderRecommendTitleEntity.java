/*
 * Row of item type 4 carrying a title string, null until assigned.
 */
package com.brimevex.mall.business.order.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderRecommendTitleEntity implements MultiItemEntity {
    public String title;

    @Override
    public int getItemType() {
        return 4;
    }
}
