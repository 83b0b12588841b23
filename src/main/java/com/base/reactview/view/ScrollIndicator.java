package com.base.reactview.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.base.reactview.ReactView;

/**
 * A bar sliding over a track as the bound horizontal list scrolls: at the start of the list the
 * bar stands at the track's left edge, at the end at its right edge.
 */
public class ScrollIndicator extends FrameLayout {
    private View bar;
    private RecyclerView recyclerView;

    public ScrollIndicator(Context context) {
        super(context);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            follow();
        }
    };

    public void update(ReactView bar, ReactView track) {
        removeAllViews();
        this.bar = bar;
        addView(track);
        addView(bar);
        follow();
    }

    /**
     * Follows the list of a "scroll" view or a RecyclerView; anything else is not followed.
     */
    public void bind(View view) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = view instanceof InnerHScrollView ? ((InnerHScrollView) view).getRecyclerView()
                : view instanceof RecyclerView ? (RecyclerView) view : null;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        follow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        follow();
    }

    private void follow() {
        if (bar == null) return;
        float fraction = 0;
        if (recyclerView != null) {
            int range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
            if (range > 0) {
                fraction = Math.min(1f, recyclerView.computeHorizontalScrollOffset() / (float) range);
            }
        }
        bar.setTranslationX(fraction * Math.max(0, getWidth() - bar.getWidth()));
    }
}
