/*
 * Goods entity with view type 15 whose position id is set only on the first buildPosId call.
 */
package com.brimevex.mall.frgt.vm;

import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

public class V2TemplateGoodsViewModel extends GeneralGoodsEntity {
    private boolean isBuild = false;


    public void buildPosId(int position) {
        if (!isBuild) {
            // Position 0 gives "mall.1".
            this.posid = "mall." + (position + 1);
            isBuild = true;
        }
    }

    @Override
    public int getViewType() {
        return 15;
    }
}
