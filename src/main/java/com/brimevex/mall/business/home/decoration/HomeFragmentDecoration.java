/*
 * Item decoration that adds spacing only around StaggeredGridItemView children: px on the left and
 * right and twice px below. Every other child keeps outRect as it was received.
 */
package com.brimevex.mall.business.home.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimevex.mall.business.common.view.StaggeredGridItemView;

public class HomeFragmentDecoration extends RecyclerView.ItemDecoration {
    private int px;

    public HomeFragmentDecoration(int px) {
        this.px = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (view != null && view instanceof StaggeredGridItemView) {
            // With px of 8, such an item gets 8 on each side and 16 below, so the horizontal gap
            // between two neighbours is also 16.
            outRect.bottom = px * 2;
            outRect.left = px;
            outRect.right = px;
        }
    }
}
