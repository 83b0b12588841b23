/*
 * Adds item offsets in a RecyclerView for cells that do not span the full width. Those cells get a
 * left inset of 16 atoms, no right inset and 8 atoms at the bottom, while full-span cells are left
 * as passed in. Pairs with V3TemplateStaggeredManager, which moves the same cells left.
 */
package com.brimevex.mall.entity.template;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.base.reactview.ReactView;

public class V3TemplateStaggeredDecoration extends RecyclerView.ItemDecoration {

    private final int offset16;
    private final int offset8;

    public V3TemplateStaggeredDecoration(Context context) {
        // Both values come from ReactView.getAtom once, at construction, and are reused for every
        // item.
        offset16 = ReactView.getAtom(context, 16);
        offset8 = ReactView.getAtom(context, 8);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Full-span cells get no change to outRect.
        if (isNeedTranslate(view)) {
            outRect.left = offset16;
            outRect.right = 0;
            outRect.bottom = offset8;
        }
    }

    /**
     * 是否需要进行偏移的处理
     */
    public boolean isNeedTranslate( View view) {
        // The cast assumes a StaggeredGridLayoutManager; LayoutParams from another manager would
        // throw ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        return !params.isFullSpan();
    }
}
