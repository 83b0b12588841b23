/*
 * Passes goods exposures unchanged to ResImpFactory.create, which reads posid, goods id and tdata.
 */
package com.report;

import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;

/**
 * Another name of {@link ResImpFactory#create}.
 */
public class ResImpHelper {

    public static ResImp create(BaseGoodsEntity goods) {
        return ResImpFactory.create(goods);
    }
}
