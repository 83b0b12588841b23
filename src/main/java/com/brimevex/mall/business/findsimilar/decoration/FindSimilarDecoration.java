/*
 * Gives item spacing in the find-similar staggered grid. Offsets come from the base staggered
 * decoration and are applied only to StaggeredGridItemView children; every other child keeps the
 * Rect unchanged.
 */
package com.brimevex.mall.business.findsimilar.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.common.view.recycleView.decoration.BaseStaggeredDecoration;

/**
 * <p>
 * Description: 找同款间距线
 * </p>
 */

public class FindSimilarDecoration extends BaseStaggeredDecoration {

    private int px;

    public FindSimilarDecoration(int px) {
        this.px = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Title rows and full-width goods rows are not StaggeredGridItemView, so they get no
        // offset from here.
        if (view instanceof StaggeredGridItemView) {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public boolean isStaggeredGridItem(View view) {
        // Tells the base decoration to treat every view it is given as a staggered grid item.
        return true;
    }

}
