/*
 * Adds two store-specific view types to the template adapter and leaves every other type to the
 * parent's mapping.
 */
package com.brimevex.mall.store;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.frgt.v3.ADispatcherBaseViewHolder;
import com.brimevex.mall.store.ui.StoreRecommendTitleViewHolder;

public class StoreItemAdapter extends AV3TemplateViewAdapter {

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    @NonNull
    public ADispatcherBaseViewHolder<ItemModel> createHolder(@NonNull ViewGroup parent, int viewType) {
        ADispatcherBaseViewHolder holder;
        // 999 gets the recommend title holder and 15 gets the normal goods holder. Both are
        // checked before the parent, whose bit test would otherwise treat 15 (15 & 13 is 13) as a
        // full-width template.
        if (viewType == 999) {
            holder = new StoreRecommendTitleViewHolder(parent.getContext());
        } else if (viewType == 15) {
            holder = new TmpNormalGoodsViewModel(parent.getContext());
        } else {
            holder = super.createHolder(parent, viewType);
        }

        // Set here because the two new holders never go through the parent's createHolder.
        holder.setPvContainer(getPvContainer());
        return holder;
    }
}
