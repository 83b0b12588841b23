/*
 * Goods entity with view type 12 that appends a position suffix to its existing id once.
 */
package com.brimevex.mall.frgt.vm;

import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

public class V3IndexGoodsViewModel extends GeneralGoodsEntity {
    private boolean isBuild = false;

    public void buildPosId(int position) {
        if (!isBuild) {
            // Id "a" at position 2 becomes "a_i3".
            this.posid += ("_i" + (position + 1));
            isBuild = true;
        }
    }


    @Override
    public int getViewType() {
        return 12;
    }
}
