/*
 * Staggered layout manager that passes true as the wrapper's third constructor argument;
 * APageResumeScrollListener reads its vertical offset.
 */
package com.solrato.track.pagebehavior;

import com.brimevex.mall.business.common.view.recycleView.StaggeredLayoutManagerWrapper;

/**
 * 计算了偏移量的瀑布流Manager
 */

public class OffsetStaggeredLayoutManager extends StaggeredLayoutManagerWrapper {
    public OffsetStaggeredLayoutManager(int orientation, int spanCount) {
        super(orientation, spanCount, true);
    }
}
