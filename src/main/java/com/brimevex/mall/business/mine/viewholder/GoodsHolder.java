/*
 * View holder for a StaggeredGridItemView. It is the only holder in this package whose
 * isFullSpan() returns false.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brimevex.mall.business.common.view.StaggeredGridItemView;

public class GoodsHolder extends BaseMineViewHolder<StaggeredGridItemView> {
    public GoodsHolder(@NonNull StaggeredGridItemView itemView) {
        super(itemView);
    }

    @Override
    public boolean isFullSpan() {
        return false;
    }

    public static GoodsHolder getInstance(Context context) {
        return new GoodsHolder(StaggeredGridItemView.newInstance(context));
    }
}
