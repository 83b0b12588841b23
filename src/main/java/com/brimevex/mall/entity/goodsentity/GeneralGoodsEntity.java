/*
 * Goods item with view type 103 that adds top and tail HeaderFooter data and a type string
 * starting as "waterfall"; the inherited writeToParcel carries none of the three.
 */
package com.brimevex.mall.entity.goodsentity;

import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.response.GoodsListResponse;

public class GeneralGoodsEntity extends BaseGoodsEntity implements ItemModel {

    public GoodsListResponse.HeaderFooter top;
    public GoodsListResponse.HeaderFooter tail;
    public String type = "waterfall";

    @Override
    public int getViewType() {
        return 103;
    }
}
