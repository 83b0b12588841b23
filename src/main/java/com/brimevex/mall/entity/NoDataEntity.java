/*
 * An ItemModel whose getViewType always returns -1000, distinct from NoMoreDataEntity's -1100.
 */
package com.brimevex.mall.entity;

import com.brimevex.mall.business.common.model.ItemModel;

/**
 * 通用数据空页
 */

public class NoDataEntity implements ItemModel {

    @Override
    public int getViewType() {
        return -1000;
    }
}
