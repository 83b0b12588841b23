/*
 * One grid row of the classify detail whose item type selects the adapter's banner layout; it
 * carries the tab's whole detail, and a tap opens its banner_link.
 */
package com.brimevex.mall.business.classify.entity;

import com.brimevex.mall.business.classify.ClassifyMultiAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** The banner row of a classify detail. */
public class ClassifyBannerEntity implements MultiItemEntity {
    public ClassifyInfoEntity classifyInfoEntity;
    public String posId;

    @Override
    public int getItemType() {
        return ClassifyMultiAdapter.CLASSIFY_ITEM_BANNER;
    }
}
