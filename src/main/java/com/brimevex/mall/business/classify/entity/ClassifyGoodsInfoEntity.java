package com.brimevex.mall.business.classify.entity;

import com.brimevex.mall.business.classify.ClassifyMultiAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A sub-category cell (three to a row); a filler cell has an empty info and no posId. */
public class ClassifyGoodsInfoEntity implements MultiItemEntity {
    public ClassifyInfoEntity.ClassifyGoodsInfo classifyGoodsInfo;
    public String posId;

    @Override
    public int getItemType() {
        return ClassifyMultiAdapter.CLASSIFY_ITEM_CONTENT;
    }
}
