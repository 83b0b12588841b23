package com.brimevex.mall.view.sticky;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrato.libs.indicator.SimpleIndicator;

import java.util.List;

/**
 * Wraps a list whose row at the sticky position holds a tab indicator: once that row scrolls off the top,
 * a copy of the indicator stays pinned at the top of the wrapper.
 */
public class StickyTabRecyclerViewWrapper extends FrameLayout {
    private SimpleIndicator stickyIndicator;
    private SimpleIndicator rowIndicator;
    private List<SimpleIndicator.TabItem> tabData;
    private int stickyPosition = -1;
    private RecyclerView recyclerView;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            updateSticky();
        }
    };

    public StickyTabRecyclerViewWrapper(Context context) {
        super(context);
    }

    public StickyTabRecyclerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (recyclerView == null && child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /** The list row at position holds the given indicator; the pinned copy shows once it scrolls away. */
    public void setStickyIndicator(SimpleIndicator indicator, int position) {
        stickyPosition = position;
        rowIndicator = indicator;
        if (stickyIndicator == null) {
            stickyIndicator = new SimpleIndicator(getContext());
            stickyIndicator.setIndicatorData(tabData);
            stickyIndicator.setVisibility(GONE);
            addView(stickyIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        updateSticky();
    }

    public void setIndicatorData(List<SimpleIndicator.TabItem> data) {
        tabData = data;
        if (stickyIndicator != null) {
            stickyIndicator.setIndicatorData(data);
        }
    }

    private void updateSticky() {
        if (stickyIndicator == null || recyclerView == null || recyclerView.getChildCount() == 0) {
            return;
        }
        int first = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        boolean pinned = stickyPosition >= 0 && first > stickyPosition;
        if (pinned != (stickyIndicator.getVisibility() == VISIBLE)) {
            // The bar that comes into view takes the tab selected in the one that leaves.
            SimpleIndicator from = pinned ? rowIndicator : stickyIndicator;
            (pinned ? stickyIndicator : rowIndicator).setSelectedIndex(from.getSelectedIndex());
        }
        stickyIndicator.setVisibility(pinned ? VISIBLE : GONE);
    }
}
