/*
 * Holds a tag list and the set of selected positions, which TagFlowLayout reads and edits
 * directly. setSelectedList replaces the set and asks the attached layout, if any, to repaint the
 * selected states.
 */
package com.brimevex.mall.view.tagflowlayout;

import android.view.View;

import com.brimevex.mall.view.QPFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies a TagFlowLayout's tags (one view per item) and holds which tags are selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> selected = new HashSet<>();
    /**
     * Set by TagFlowLayout.setAdapter; while it is null, selection changes are only stored.
     */
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(QPFlowLayout parent, int position, T t);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Selects exactly these positions. */
    public void setSelectedList(int... positions) {
        // Clearing first makes the call replace the selection instead of adding to it; with no
        // arguments it empties it, which clearSelectedList relies on.
        selected.clear();
        for (int p : positions) {
            selected.add(p);
        }
        if (layout != null) {
            layout.refreshSelection();
        }
    }

    public void clearSelectedList() {
        setSelectedList();
    }

    Set<Integer> getSelected() {
        return selected;
    }
}
