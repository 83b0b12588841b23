/*
 * RecyclerView scroll listener that reports when a named list starts and stops scrolling, leaving
 * the actual reporting to subclasses through reportScroll. A scrolling flag makes only the first
 * non-idle state after idle and the first idle state after scrolling produce a report, each
 * carrying the current offsets. The AbsListView callbacks do nothing.
 */
package com.solrato.track.pagebehavior;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.brimevex.mall.utils.LogUtils2;

public abstract class APageResumeScrollListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

    private String pageName;
    private boolean scrolling = false;
    private View placeholderView;

    APageResumeScrollListener(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int offsetX = recyclerView.computeHorizontalScrollOffset();
        int offsetY;
        // OffsetStaggeredLayoutManager supplies its own vertical offset; other layout managers use
        // RecyclerView's computed offset.
        if (recyclerView.getLayoutManager() instanceof OffsetStaggeredLayoutManager) {
            offsetY = ((OffsetStaggeredLayoutManager) recyclerView.getLayoutManager()).getVerticalScrollOffset();
        } else {
            offsetY = recyclerView.computeVerticalScrollOffset();
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LogUtils2.debug("" + newState + "" + offsetX + "" + offsetY + "");
            // Report only the transition to idle, not repeated idle callbacks.
            if (scrolling) {
                // The offsets are joined with no separator, so x 0 and y 240 are sent as "0240" in
                // the third argument, with an empty second argument.
                reportScroll(pageName, "", offsetX + "" + offsetY);
                scrolling = false;
            }
        } else {
            if (placeholderView == null){
                placeholderView = new View(recyclerView.getContext());
            }
            LogUtils2.debug("" + newState + "" + offsetX + "" + offsetY + "");
            // Dragging and settling both arrive here; only the first one after idle is reported.
            if (!scrolling) {
                reportScroll(pageName, "", offsetX + "" + offsetY);
                scrolling = true;
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    /**
     * Package-private, so only subclasses in this package, such as the one in PageResumeTrack,
     * implement it.
     */
    abstract void reportScroll(String name, String x, String y);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
