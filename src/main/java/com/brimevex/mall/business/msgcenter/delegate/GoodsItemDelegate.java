/*
 * Renders goods items (type 2) with the staggered-grid layout, handing each row's view and
 * GeneralGoodsEntity to one StaggeredGridItemController that all rows share.
 */
package com.brimevex.mall.business.msgcenter.delegate;

import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.obvelia.base.recyclerview.ViewHolder;

/** 商品 Delegate */

public class GoodsItemDelegate extends BaseChatDelegate<GeneralGoodsEntity> {

    /**
     * Public and mutable; if it is set to null, chatConvert creates a new one.
     */
    public StaggeredGridItemController controller = new StaggeredGridItemController();

    @Override
    public int getItemViewLayoutId() {
        return StaggeredGridItemView.getStaggerGoodsLayoutId();
    }


    @Override
    int getChatItemType() {
        return 2;
    }

    @Override
    void chatConvert(ViewHolder holder, GeneralGoodsEntity goodsEntity, int position) {
        if (controller == null) {
            controller = new StaggeredGridItemController();
        }
        // The adapter's page is copied onto the shared controller before every bind.
        controller.setPage(page);
        // The layout root must be a StaggeredGridItemView, or the cast fails and convert logs the
        // error.
        controller.bind((StaggeredGridItemView) holder.getConvertView(), goodsEntity, position);

    }

}
