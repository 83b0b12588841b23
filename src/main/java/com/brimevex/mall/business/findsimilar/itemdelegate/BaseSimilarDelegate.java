/*
 * Shared base for the find-similar row delegates. Each subclass returns one SimilarItem type
 * constant from getItemViewType, and that constant selects both the layout and which items the
 * delegate accepts. convert widens every type except staggered goods to full span, then unwraps
 * item.data into the subclass's entity type and hands it to bind. Exceptions thrown during binding
 * are logged with their message and never rethrown.
 */
package com.brimevex.mall.business.findsimilar.itemdelegate;

import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.findsimilar.model.SimilarItem;
import com.brimevex.mall.utils.LogUtils2;
import com.obvelia.base.expand.report.BasePageAdapter;
import com.yingwushopping.mall.R;
import com.obvelia.base.recyclerview.WrapperUtils;
import com.obvelia.base.recyclerview.ViewHolder;

public abstract class BaseSimilarDelegate<T> extends BasePageAdapter<SimilarItem> {

    @Override
    public int getItemViewLayoutId() {
        int viewLayoutId = 0;
        // Types without a case leave the id at 0. For example TYPE_VIEW_EMPTY (4) falls through to
        // 0.
        switch (getItemViewType()) {
            case SimilarItem.TYPE_GOODS:
                viewLayoutId = R.layout.findsimilar_goods_item_view;
                break;
            case SimilarItem.TYPE_TITLE:
                viewLayoutId = R.layout.item_car_recommend_title;
                break;
            case SimilarItem.TYPE_STAGGERED_GOODS:
                viewLayoutId = StaggeredGridItemView.getStaggerGoodsLayoutId();
                break;
        }
        return viewLayoutId;
    }

    @Override
    public boolean isForViewType(SimilarItem item, int position) {
        return item.type == getItemViewType();
    }

    @Override
    public void convert(ViewHolder holder, SimilarItem item, int position) {
        // This runs before the null check, so even a row with a null item spans all columns. Only
        // staggered goods rows flow into columns.
        if (getItemViewType() != SimilarItem.TYPE_STAGGERED_GOODS) {
            WrapperUtils.setFullSpan(holder);
        }
        if (item == null) {
            return;
        }
        try {
            // The cast is unchecked. A payload of the wrong class fails with ClassCastException
            // when the subclass's bind is entered, inside the try, so it is logged instead of
            // crashing the list.
            T data = (T) item.data;
            bind(holder, data, position);
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
    }

    public abstract int getItemViewType();

    public abstract void bind(ViewHolder holder, T entity, int position);

}
