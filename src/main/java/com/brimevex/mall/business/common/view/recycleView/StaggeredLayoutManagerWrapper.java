/*
 * Shifts non-full-span items of a vertical, left-to-right staggered grid leftward at layout time,
 * while keeping the parent class's exception catching and depth tracking. Items whose left edge is
 * 0 move 4dp and all others move 12dp. Both edges move together, so item widths do not change.
 * Full-span items, horizontal grids and right-to-left layouts pass through unchanged.
 */
package com.brimevex.mall.business.common.view.recycleView;

import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.brimevex.mall.utils.DisplayUtils;

/**
 * 对瀑布流布局的间距做偏移
 * 1. 最左边的item:整体左移4dp
 * 2. 其余的item:整体左移12dp
 */
public class StaggeredLayoutManagerWrapper extends MTStaggeredGridLayoutManger {

    /**
     * Pixel values are computed once, when each instance is created.
     */
    private int threeDpInPx = DisplayUtils.dpToPxApp(3f);
    private int twoDpInPx = DisplayUtils.dpToPxApp(2f);
    private int fourDpInPx = DisplayUtils.dpToPxApp(4f);
    private int twelveDpInPx = DisplayUtils.dpToPxApp(12f);

    public StaggeredLayoutManagerWrapper(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public StaggeredLayoutManagerWrapper(int spanCount, int orientation, boolean isAccurate) {
        super(spanCount, orientation, isAccurate);
    }

    @Override
    public void layoutDecoratedWithMargins(@NonNull View child, int left, int top, int right, int bottom) {
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
        if (!lp.isFullSpan()) { // 瀑布流的条目才处理
            // A left of 0 means the item's margin box starts at the container's left edge, and
            // such items get the smaller shift.
            if (getOrientation() == StaggeredGridLayoutManager.VERTICAL && getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                // 左边距偏移
                if (left == 0) { // 最左边的条目
                    left -= fourDpInPx;
                    // 右边距也偏移
                    right -= fourDpInPx;
                } else { // 说明不是最左边条目，需要偏移
                    left -= twelveDpInPx;
                    // 右边距也偏移
                    right -= twelveDpInPx;
                }
            }
        }
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
    }
}
