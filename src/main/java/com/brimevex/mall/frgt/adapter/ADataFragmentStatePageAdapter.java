/*
 * Pager adapter with one page per list item that builds each page fragment through the subclass's
 * createFragment(item, position). A null list counts as empty. A position past the end or a null
 * item gets a plain empty Fragment and never reaches the subclass.
 */
package com.brimevex.mall.frgt.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Collections;
import java.util.List;

public abstract class ADataFragmentStatePageAdapter<T> extends AFragmentStatePagerAdapter {

    protected List<T> items;

    public ADataFragmentStatePageAdapter(@NonNull FragmentManager fm, List<T> items) {
        super(fm);
        // The list is kept by reference, not copied, so later changes to it appear only after
        // notifyDataSetChanged; the two-argument overload lets callers skip that call.
        setItems(items, true);
    }

    @Override
    protected Fragment createFragment(int position) {
        return createItemFragment(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<T> items) {
        setItems(items, true);
    }

    public void setItems(List<T> items, boolean notify) {
        this.items = items;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        // Never null: an empty immutable list replaces a null one.
        return items == null ? Collections.emptyList() : items;
    }

    public T getItem(int position) {
        if (items == null || items.isEmpty() || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    private Fragment createItemFragment(int position) {
        if (items == null) {
            // A blank Fragment keeps the pager working when the list is null, too short or holds
            // null, e.g. position 3 of a 2-item list.
            return new Fragment();
        }
        if (position >= items.size()) {
            return new Fragment();
        }
        T item = items.get(position);
        if (item == null) {
            return new Fragment();
        }
        return createFragment(item, position);
    }

    protected abstract Fragment createFragment(T item, int position);

}
