/*
 * A row with no data of its own; its item type alone makes the adapter draw the opening background
 * of a group's block.
 */
package com.brimevex.mall.business.classify.entity;

import com.brimevex.mall.business.classify.ClassifyMultiAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** The rounded top of a group's block. */
public class ClassifyTopBgEntity implements MultiItemEntity {

    @Override
    public int getItemType() {
        return ClassifyMultiAdapter.CLASSIFY_ITEM_TOP_BG;
    }
}
