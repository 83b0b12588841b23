/*
 * Associates a data list with a RecyclerView in a static map keyed by the view's hashCode, and
 * drops the entry when that view detaches from its window. After a detach, getAttachedList returns
 * null until attachList is called again, which also registers a fresh listener.
 */
package com.brimevex.mall.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerListCache {

    private static Map<Integer, List> listsByView;

    public static void attachList(RecyclerView recycler, List list) {
        if (listsByView == null) {
            listsByView = new HashMap<>();
        }
        if (recycler != null) {
            // A second call for the same view replaces the list and keeps the existing
            // listener.
            boolean hasListener = listsByView.containsKey(recycler.hashCode());
            listsByView.put(recycler.hashCode(), list);
            if (!hasListener) recycler.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // The listener removes itself after clearing the entry, so the next attachList
                    // for this view finds no key and adds a new listener.
                    if (listsByView != null) {
                        listsByView.remove(view.hashCode());
                    }
                    view.removeOnAttachStateChangeListener(this);
                }
            });
        }
    }

    public static List getAttachedList(RecyclerView recycler) {
        if (recycler != null && listsByView != null) {
            return listsByView.get(recycler.hashCode());
        }
        return null;
    }
}
