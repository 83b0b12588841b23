package com.brimevex.mall.im.dialog;

import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;

/**
 * <pre>
 *     desc   : item click listener
 * </pre>
 */
public interface HistoryOnItemClickListener {
    /**
     * 点击事件
     */
    void onItemClick(BaseGoodsEntity goodsEntity);
}
