package com.brimevex.mall.view.nested_recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers for lists inside lists.
 */
public class NestedRecyclerViewUtils {

    /** How far (px) the list is scrolled from its top. */
    public static int computeScrollOffset(RecyclerView recyclerView) {
        return recyclerView.computeVerticalScrollOffset();
    }

    /** Lets the inner lists of a row (a view holder or a view) scroll inside the outer list. */
    public static void enableNestedScroll(Object holder) {
        setNested(root(holder), true);
    }

    /** Makes the inner lists of a row leave scrolling to the outer list. */
    public static void disableNestedScroll(Object holder) {
        setNested(root(holder), false);
    }

    private static View root(Object holder) {
        if (holder instanceof RecyclerView.ViewHolder) {
            return ((RecyclerView.ViewHolder) holder).itemView;
        }
        return holder instanceof View ? (View) holder : null;
    }

    private static void setNested(View view, boolean enabled) {
        if (view instanceof RecyclerView) {
            view.setNestedScrollingEnabled(enabled);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setNested(group.getChildAt(i), enabled);
            }
        }
    }
}
