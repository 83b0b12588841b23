/*
 * Moves each non-full-span child left before laying it out, and only when the layout is vertical
 * and left-to-right. A child whose bounds start at 0 moves by 4 atoms; any other child moves by
 * 12. The bounds passed to super include the decoration insets, so V3TemplateStaggeredDecoration's
 * 16-atom left inset applies inside the shifted area.
 */
package com.brimevex.mall.entity.template;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.base.reactview.ReactView;
import com.brimevex.mall.business.common.view.recycleView.MTStaggeredGridLayoutManger;

public class V3TemplateStaggeredManager extends MTStaggeredGridLayoutManger {

    private final int offset12;
    private final int offset4;

    public V3TemplateStaggeredManager(Context context, int spanCount, int orientation) {
        // The false argument keeps normal, non-reversed layout order.
        super(spanCount, orientation, false);
        offset12 = ReactView.getAtom(context, 12);
        offset4 = ReactView.getAtom(context, 4);
    }

    @Override
    public void layoutDecoratedWithMargins(@NonNull View child, int left, int top, int right, int bottom) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
        if (!params.isFullSpan()) {
            // Horizontal or right-to-left layouts, and full-span children, keep their bounds
            // unchanged.
            if (getOrientation() == VERTICAL && getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                //为非整行的子项添加偏移量
                if (left == 0) {
                    // 垂直，布局左边的宽度为0
                    left -= offset4;
                    // A child at the left edge (left 0) has both edges moved by 4 atoms, so its
                    // width stays the same.
                    right -= offset4;
                } else {
                    // 垂直， 布局两边宽度不为0
                    left -= offset12;
                    // Children in other columns have both edges moved by 12 atoms, again keeping
                    // their width.
                    right -= offset12;
                }
            }
        }
        // Lays the child out with the shifted bounds.
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
    }
}
