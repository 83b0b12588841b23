/*
 * Rebuilds its rows from the adapter in bind(): up to LIMIT rows starting at index first, wrapping
 * round the end of the list. The Runnable next moves first on by one and rebinds every
 * INTERVAL_MS, then posts itself again, so startScroll and stopScroll just post or remove it, with
 * the scrolling flag guarding against posting it twice. Each row's click hands the adapter item at
 * that row's index to the listener. Detaching from the window stops the scrolling.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows a few rows of its adapter at a time (two) and scrolls on to the next row every few seconds, round the
 * list; a tap on a row hands its item to the listener.
 */
public class LimitScrollerView extends LinearLayout {
    private static final int LIMIT = 2;
    private static final long INTERVAL_MS = 3000;
    private DataAdapter adapter;
    private OnItemClickListener listener;
    private int first;
    private boolean scrolling;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Lists with LIMIT rows or fewer already show every row, so they are not moved, but
            // the timer keeps running.
            if (adapter != null && adapter.getCount() > LIMIT) {
                // With 5 rows and first at 4 the next first is 0, so the rows shown wrap from 4 to
                // 0.
                first = (first + 1) % adapter.getCount();
                bind();
            }
            // Reposts itself every time, so scrolling goes on until stopScroll removes it.
            postDelayed(this, INTERVAL_MS);
        }
    };

    /** The rows: how many, each one's view and its item. */
    public interface DataAdapter {
        int getCount();

        View getView(int index);

        Object getItem(int index);
    }

    public interface OnItemClickListener {
        void onItemClick(Object object);
    }

    public LimitScrollerView(Context context) {
        this(context, null);
    }

    public LimitScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDataAdapter(DataAdapter adapter) {
        this.adapter = adapter;
        // A new adapter always starts from its first row.
        first = 0;
        bind();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void startScroll() {
        // Binds at once so rows show before the first tick.
        bind();
        if (!scrolling) {
            scrolling = true;
            postDelayed(next, INTERVAL_MS);
        }
    }

    public void stopScroll() {
        removeCallbacks(next);
        scrolling = false;
    }

    public boolean isStopped() {
        return !scrolling;
    }

    private void bind() {
        // Every row view is dropped and fetched again from the adapter on each bind, so getView is
        // called for every row each tick.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // With an empty adapter the loop does not run, so the modulo below never divides by zero.
        for (int i = 0; i < Math.min(LIMIT, count); i++) {
            // The index is fixed per row, so a click reports the item that row showed when it was
            // bound.
            final int index = (first + i) % count;
            View row = adapter.getView(index);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(adapter.getItem(index));
                    }
                }
            });
            addView(row);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-posting Runnable once the view leaves the window.
        stopScroll();
    }
}
