/*
 * Builds one child view per adapter item and keeps each child's selected state in line with the
 * adapter's selected set, which both this layout and TagAdapter edit. A tap first toggles the
 * position under the maxSelectCount rule, then tells the listener.
 */
package com.brimevex.mall.view.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brimevex.mall.view.QPFlowLayout;

/**
 * A flow of tags from a TagAdapter; tapping a tag selects it (with a maximum of one, it replaces the selected tag;
 * past a larger maximum, the tap selects nothing; tapping a selected tag unselects it) and tells the listener.
 */
public class TagFlowLayout extends QPFlowLayout {
    private TagAdapter adapter;
    /**
     * Any value of 0 or below means no limit; 1 means single choice.
     */
    private int maxSelectCount = -1;
    private OnTagClickListener listener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, QPFlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // The back link lets the adapter's setSelectedList repaint this layout.
        adapter.layout = this;
        // Old tag views are dropped so a new adapter's tags replace the previous ones instead of
        // joining them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (listener != null) {
                        listener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
        // Applies any selection stored on the adapter before it was attached.
        refreshSelection();
    }

    @SuppressWarnings("unchecked")
    private void toggle(int position) {
        java.util.Set<Integer> selected = adapter.getSelected();
        if (selected.contains(position)) {
            selected.remove(position);
        } else {
            // E.g. with a maximum of 3 and {0, 2, 5} selected, tapping 4 changes nothing; with a
            // maximum of 1 and {2} selected, it leaves {4}.
            if (maxSelectCount == 1) {
                selected.clear();
            } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            }
            selected.add(position);
        }
        refreshSelection();
    }

    void refreshSelection() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // The child index stands for the adapter position, which holds because setAdapter adds
            // one child per item, in order.
            getChildAt(i).setSelected(adapter.getSelected().contains(i));
        }
    }
}
