/*
 * Sort state that starts as "default" with index 1 and always reports view type -3000.
 */
package com.brimevex.mall.entity;

import com.brimevex.mall.business.common.model.ItemModel;

public class SortDataEntity implements ItemModel {

    public static final String SORT_DEF = "default";
    public String sort = SORT_DEF;
    public int index = 1;
    public int sortPriceType;

    @Override
    public int getViewType() {
        return -3000;
    }
}
