/*
 * Scroll listener that repairs gaps in a StaggeredGridLayoutManager layout. When scrolling
 * settles, it scans the attached children. If it finds both full-span and normal-span items on
 * screen, it asks the manager to recompute span assignments. It does the same on any scroll event
 * that leaves the list at its top.
 */
package com.obvelia.base.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 让使用 StaggeredGridLayoutManager 的 RecyclerView 不留空隙的滚动监听
 */
public class StaggeredHaveNoSpaceScrollChangeListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checks only once motion stops, so the re-layout never happens mid-fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int childCount = recyclerView.getChildCount();
            boolean hasFullSpan = false;
            boolean hasNonFullSpan = false;
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                if (childAt != null) {
                    // Children whose layout params are not staggered ones count as neither kind.
                    if (childAt.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams && ((StaggeredGridLayoutManager.LayoutParams) childAt.getLayoutParams()).isFullSpan()) {
                        hasFullSpan = true;
                    } else if (childAt.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams && !((StaggeredGridLayoutManager.LayoutParams) childAt.getLayoutParams()).isFullSpan()) {
                        hasNonFullSpan = true;
                    }
                    if (hasFullSpan && hasNonFullSpan) {
                        // Both kinds found, so the rest of the children need not be scanned.
                        break;
                    }
                }
            }
            // A screen with only full-span items, or with only normal ones, keeps its current span
            // assignment.
            if (hasFullSpan && hasNonFullSpan) {
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
                }
            }

        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(-1) false means the list is at its top, where leftover gaps would be
        // most visible.
        if (!recyclerView.canScrollVertically(-1)) {
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
            }
        }
    }
}
