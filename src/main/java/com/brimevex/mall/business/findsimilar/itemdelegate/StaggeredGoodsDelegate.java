/*
 * Delegate for TYPE_STAGGERED_GOODS rows. A single StaggeredGridItemController, created with the
 * report page, binds each GeneralGoodsEntity into its row. The base class does not widen these
 * rows, so they flow into the staggered columns.
 */
package com.brimevex.mall.business.findsimilar.itemdelegate;

import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.findsimilar.model.SimilarItem;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.report.ReportPage;
import com.obvelia.base.recyclerview.ViewHolder;

/*
 * Description: 瀑布流商品
 */
public class StaggeredGoodsDelegate extends BaseSimilarDelegate<GeneralGoodsEntity> {

    private StaggeredGridItemController controller;

    public StaggeredGoodsDelegate(ReportPage page) {
        // The page is kept on the delegate and also passed to the controller that all rows share.
        this.page = page;
        controller = new StaggeredGridItemController();
        controller.setPage(page);
    }

    @Override
    public void bind(ViewHolder holder, GeneralGoodsEntity entity, int position) {
        // This assumes the staggered layout's root is a StaggeredGridItemView. Any other root
        // throws ClassCastException, which the base convert catches and logs.
        StaggeredGridItemView itemView = (StaggeredGridItemView) holder.itemView;
        controller.bind(itemView, entity);
    }

    @Override
    public int getItemViewType() {
        return SimilarItem.TYPE_STAGGERED_GOODS;
    }

}
