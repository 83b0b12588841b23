/*
 * Static helpers for RecyclerView. Two of them check whether the list can scroll toward its end or
 * its start, one reads the first visible adapter position from linear or staggered layout
 * managers, and two hide or restore an item by changing its height. Null input returns false,
 * returns -1, or does nothing.
 */
package com.brimevex.mall.view.nested_recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * RecyclerView工具类
 */
public class RecyclerViewUtils {
    /**
     * 判断RecyclerView是否可以滚动
     *
     * @param recyclerView RecyclerView
     * @return 是否可以滚动
     */
    public static boolean canScrollDown(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // Direction 1 asks whether content remains below the current scroll position.
        return recyclerView.canScrollVertically(1);
    }

    /**
     * 判断RecyclerView是否可以向上滑动
     *
     * @param recyclerView RecyclerView
     * @return 是否可以向上滑动
     */
    public static boolean canScrollUp(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // Direction -1 asks whether content remains above the current scroll position.
        return recyclerView.canScrollVertically(-1);
    }

    /**
     * 获取第一个显示出来的item position
     *
     * @param recyclerView RecyclerView
     * @return 第一个显示出来的item position
     */
    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return -1;
        }
        // Stays -1 when there is no layout manager or its type is not handled below.
        int firstVisiblePosition = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids are handled here too.
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // The array gets one slot per span, but only span 0's entry is returned; with 3 spans,
            // slots 1 and 2 are ignored.
            int[] firstVisiblePositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            (((StaggeredGridLayoutManager) layoutManager)).findFirstVisibleItemPositions(firstVisiblePositions);
            firstVisiblePosition = firstVisiblePositions[0];
        }
        return firstVisiblePosition;
    }

    public static void collapseItem(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            // Items with no params get fresh RecyclerView params, so the height change below can
            // still be applied.
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, 0);
        }
        // Height 0 hides the item from layout while it stays in the adapter.
        layoutParams.height = 0;
        viewHolder.itemView.setLayoutParams(layoutParams);
    }

    public static void expandItem(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        // WRAP_CONTENT lets the item measure to its content again, which undoes collapseItem.
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        viewHolder.itemView.setLayoutParams(layoutParams);
    }
}
