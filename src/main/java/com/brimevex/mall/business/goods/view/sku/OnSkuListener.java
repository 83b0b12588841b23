package com.brimevex.mall.business.goods.view.sku;

import com.brimevex.mall.business.goods.entity.Sku;
import com.brimevex.mall.business.goods.entity.SpecView;

/**
 * 选择规格的监听
 */
public interface OnSkuListener {
    /**
     * 选中某一规格
     * @param specView 选中的规格
     * @param sku 选中后对应的SKU
     */
    void onSelect(SpecView specView, Sku sku);

    /**
     * These overloads report only the spec that changed, with no Sku.
     */
    void onSelect(SpecView specView);

    void onUnselected(SpecView specView, Sku sku);

    void onUnselected(SpecView specView);

    /**
     * 选中了完整的SKU
     * @param sku 当前SKU
     */
    void onSkuSelected(Sku sku);
}
