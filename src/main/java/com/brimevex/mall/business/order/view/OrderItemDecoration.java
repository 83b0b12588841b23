/*
 * Sets per-row spacing in an order list by adapter view type, leaving types -1 and 5 to the base
 * staggered decoration.
 */
package com.brimevex.mall.business.order.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.brimevex.mall.business.common.view.recycleView.decoration.BaseStaggeredDecoration;
import com.brimevex.mall.utils.DisplayUtils;

public class OrderItemDecoration extends BaseStaggeredDecoration {
    BaseMultiItemQuickAdapter adapter;
    int fiveDpInPx= DisplayUtils.dpToPx(5f);
    public OrderItemDecoration(BaseMultiItemQuickAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Type 2 rows get a bottom gap of twice fiveDpInPx and type 4 rows one fiveDpInPx. Types
        // -1 and 5 get the base offsets, and every other type gets zero top and bottom with left
        // and right left as they are.
        int  itemType=adapter.getItemViewType(parent.getChildAdapterPosition(view));
        switch (itemType){
            case 2:
                outRect.bottom=fiveDpInPx*2;
                break;
            case 4:
                outRect.bottom=fiveDpInPx;
                break;
            case -1:
            case 5:
                super.getItemOffsets(outRect, view, parent, state);
                break;
            default:
                outRect.bottom=outRect.top=0;
                break;
        }
    }
    @Override
    public boolean isStaggeredGridItem(View view) {
        return true;
    }
}
