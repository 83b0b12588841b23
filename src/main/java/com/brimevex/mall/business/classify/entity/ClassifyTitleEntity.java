/*
 * Wraps one group of the tab's detail as a grid row; its item type selects the adapter's title
 * layout, and a tap opens the group's link_addr.
 */
package com.brimevex.mall.business.classify.entity;

import com.brimevex.mall.business.classify.ClassifyMultiAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** The title row of a group of sub-categories. */
public class ClassifyTitleEntity implements MultiItemEntity {
    public ClassifyInfoEntity.ClassifyItem classifyItem;
    public String posId;

    @Override
    public int getItemType() {
        return ClassifyMultiAdapter.CLASSIFY_ITEM_TITLE;
    }
}
