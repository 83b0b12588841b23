/*
 * View holder for a title row in the store list, paired with a marker model whose view type is
 * 999. It inflates item_store_recommend_title without a parent, leaves the view unchanged in bind,
 * and reports itself as full-span.
 */
package com.brimevex.mall.store.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.frgt.v3.ADispatcherBaseViewHolder;

public class StoreRecommendTitleViewHolder extends
        ADispatcherBaseViewHolder<StoreRecommendTitleViewHolder.StoreRecommendTitleVO> {
    public StoreRecommendTitleViewHolder(@NonNull Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_store_recommend_title,
                null, false));
    }

    @Override
    public void bind(StoreRecommendTitleVO storeRecommendTitleVO, int i) {

    }

    @Override
    public boolean isFullSpan() {
        return true;
    }

    /**
     * Carries no data; only its view type is used.
     */
    public static class StoreRecommendTitleVO implements ItemModel {
        @Override
        public int getViewType() {
            return 999;
        }
    }
}
