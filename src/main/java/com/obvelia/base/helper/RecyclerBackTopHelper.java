package com.obvelia.base.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * "Back to top" button for a list: shown once the list is scrolled past its first screen (unless
 * it always stays), and a tap scrolls the list back to the top.
 */
public class RecyclerBackTopHelper {

    private final View backTop;
    private final RecyclerView recyclerView;
    private OnBackTopListener listener;

    private RecyclerBackTopHelper(View backTop, RecyclerView recyclerView, boolean alwaysVisible) {
        this.backTop = backTop;
        this.recyclerView = recyclerView;
        backTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
        if (!alwaysVisible) {
            backTop.setVisibility(View.GONE);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    boolean show = rv.computeVerticalScrollOffset() > rv.getHeight();
                    RecyclerBackTopHelper.this.backTop.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    public static RecyclerBackTopHelper create(View backTop, RecyclerView recyclerView) {
        return new RecyclerBackTopHelper(backTop, recyclerView, false);
    }

    public static RecyclerBackTopHelper create(View backTop, RecyclerView recyclerView, boolean alwaysVisible) {
        return new RecyclerBackTopHelper(backTop, recyclerView, alwaysVisible);
    }

    public static RecyclerBackTopHelper attach(View backTop, RecyclerView recyclerView) {
        return create(backTop, recyclerView);
    }

    public void setOnBackTopListener(OnBackTopListener listener) {
        this.listener = listener;
    }

    public void scrollToTop() {
        recyclerView.stopScroll();
        recyclerView.scrollToPosition(0);
        if (listener != null) {
            listener.onBackToTop();
        }
    }

    public interface OnBackTopListener {
        void onBackToTop();
    }
}
