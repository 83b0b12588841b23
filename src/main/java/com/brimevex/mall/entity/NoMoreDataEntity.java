/*
 * An ItemModel whose getViewType always returns -1100, distinct from NoDataEntity's -1000.
 */
package com.brimevex.mall.entity;

import com.brimevex.mall.business.common.model.ItemModel;

/**
 * 通用数据兜底页
 */

public class NoMoreDataEntity implements ItemModel {
    @Override
    public int getViewType() {
        return -1100;
    }
}
