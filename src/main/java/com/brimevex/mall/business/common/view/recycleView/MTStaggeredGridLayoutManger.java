/*
 * Extends the staggered grid layout manager so that exceptions thrown during child layout are
 * caught and reported instead of propagating, and so that the deepest scroll offset reached can be
 * read for reporting. When built with the accuracy flag, attaching to a window registers a scroll
 * listener and detaching removes it. Each scroll event keeps the largest offset seen in maxDepth,
 * which getMaxDepth reads and clean resets. In MODE_NEW that offset is computed here:
 * findVisibleItemViews collects the children overlapping the padded viewport, and
 * computeScrollOffset turns them into a distance using item lengths cached per adapter position.
 */
package com.brimevex.mall.business.common.view.recycleView;

import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseIntArray;
import android.view.View;

import com.solrato.track.pagebehavior.OffsetStaggeredLayoutManager;
import com.obvelia.base.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承自{@link StaggeredGridLayoutManager}
 * 固定滑动的[精准的]滚动距离，并捕获异常
 * 满足[MT]埋点滑动深度[精准]上报的需求
 */

public class MTStaggeredGridLayoutManger extends StaggeredGridLayoutManager {

    /**
     * Maps an adapter position to the running total of item lengths recorded up to and including
     * it; each position is stored once and never removed.
     */
    private final SparseIntArray positionOffset = new SparseIntArray();
    /**
     * Running sum of the lengths of every item cached so far; -1 means nothing has been cached
     * yet.
     */
    private int tmpOffset = -1;
    /**
     * Smallest visible position at the last cache pass; the cache and currentOffset are updated
     * only when this changes.
     */
    private int scrollMinPosition = -1;
    /**
     * Base offset looked up from the cache for the current first visible position; the first
     * item's pixel distance past the padded start is added on top of it.
     */
    private int currentOffset = 0;
    private int maxDepth = 0;
    private OffsetScrollerListener listener;
    /**
     * 定义精准上报的模式：普通的瀑布流布局；自定义的瀑布流布局
     */
    private final int accurateMode;
    private static final int MODE_DEFAULT = 1;
    private static final int MODE_NEW = 2;

    public MTStaggeredGridLayoutManger(int spanCount, int orientation) {
        super(spanCount, orientation);
        // Mode 0 turns depth tracking off, so no scroll listener is registered.
        accurateMode = 0;
    }

    public MTStaggeredGridLayoutManger(int spanCount, int orientation, boolean isAccurate) {
        super(spanCount, orientation);
        accurateMode = isAccurate ? MODE_NEW : MODE_DEFAULT;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionReporter.report(e);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The null check stops a repeated attach from registering a second listener.
        if (listener == null && accurateMode != 0) {
            listener = new OffsetScrollerListener();
            view.addOnScrollListener(listener);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (null != listener && accurateMode != 0) {
            view.removeOnScrollListener(listener);
            listener = null;
        }
    }

    public int getVerticalScrollOffset() {
        OrientationHelper helper = getOrientationHelper();
        // With no children there is nothing to measure, so the offset is 0.
        return getChildCount() == 0 ? 0 : computeScrollOffset(helper, findVisibleItemViews(helper));
    }

    private OrientationHelper getOrientationHelper() {
        return OrientationHelper.createOrientationHelper(this, getOrientation());
    }

    private class OffsetScrollerListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (accurateMode == 0) {
                return;
            }
            // In MODE_NEW the depth comes from this manager's own offset calculation.
            // maxDepth only grows; clean() resets it.
            int depth = accurateMode == MODE_NEW ? MTStaggeredGridLayoutManger.this.getVerticalScrollOffset()
                    : recyclerView.computeVerticalScrollOffset();
            if (maxDepth < depth) {
                maxDepth = depth;
            }
        }
    }

    //获取可见区域子view的集合，为了精确计算滑动距离
    private List<OrientationViewVO> findVisibleItemViews(OrientationHelper helper) {
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        int childCount = getChildCount();
        List<OrientationViewVO> orientationViewVOS = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int startChild = 0;
            int endChild = 0;
            if (child != null) {
                startChild = helper.getDecoratedStart(child);
                endChild = helper.getDecoratedEnd(child);
                // Keeps any child that overlaps the padded viewport, even partly; a child ending
                // exactly at start or beginning exactly at end is left out.
                if (endChild > start && startChild < end) {
                    orientationViewVOS.add(new OrientationViewVO(startChild, endChild, getPosition(child)));
                }
                if (startChild > end) {
                    break;
                }
            }
        }
        return orientationViewVOS;
    }

    //精确计算滑动距离，缓存逻辑一个item的长度
    private int computeScrollOffset(OrientationHelper helper, List<OrientationViewVO> orientationViewVOS) {
        // Fewer than two visible items gives 0, so a single visible item reports no depth.
        if (getChildCount() == 0 || orientationViewVOS == null || orientationViewVOS.size() <= 1) {
            return 0;
        }
        OrientationViewVO orientationViewVO = orientationViewVOS.get(0);
        OrientationViewVO orientationViewVO1 = orientationViewVOS.get(orientationViewVOS.size() - 1);
        int startAfterPadding = helper.getStartAfterPadding();
        int minPosition = Math.min(orientationViewVO.position, orientationViewVO1.position);
        // Distance the first collected item has moved above the padded start, e.g. start padding 0
        // and item start -120 gives 120.
        int moveDistance = startAfterPadding - orientationViewVO.start;

        // 最左边的条目改变时才处理缓存
        if (scrollMinPosition != minPosition) {
            // 计算缓存
            for (OrientationViewVO orientationViewVO2 : orientationViewVOS) {
                // 确定缓存的childViewPosition是否被保存过
                int index = positionOffset.indexOfKey(orientationViewVO2.position);
                // childView的长度
                int offset = Math.abs(orientationViewVO2.end - orientationViewVO2.start);
                // Only positions not cached yet add to the running sum, so scrolling back over
                // items does not count them twice. Example: positions 0 and 1 with lengths 300 and
                // 250 store 300 and 550.
                if (index < 0) {
                    if (tmpOffset == -1) {
                        tmpOffset = offset;
                    } else {
                        tmpOffset += offset;
                    }
                    positionOffset.put(orientationViewVO2.position, tmpOffset);
                }
            }
            if (minPosition <= 0) {
                currentOffset = 0;
            } else {
                // Takes the cached total of the item before the first visible one; a missing key
                // returns 0, and currentOffset then keeps its previous value. With the cache
                // above, minPosition 2 gives 550.
                int futureOffset = positionOffset.get(minPosition - 1);
                if (futureOffset > 0) {
                    currentOffset = futureOffset;
                }
            }
            scrollMinPosition = minPosition;
        }
        int abs = Math.abs(moveDistance);

        // Continuing the example, 550 plus a moveDistance of 120 returns 670.
        return currentOffset + abs;
    }

    static class OrientationViewVO {
        int start;
        int end;
        int position;

        OrientationViewVO(int start, int end, int position) {
            this.start = start;
            this.end = end;
            this.position = position;
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString();
        }
    }

    public int getMaxDepth(){
        return maxDepth;
    }

    public void clean(){
        maxDepth = 0;
    }
}
