package com.obvelia.base.recyclerview;

import android.support.v4.util.SparseArrayCompat;

public class ItemViewDelegateManager<T> {

    SparseArrayCompat<ItemViewDelegate<T>> delegates;

    /**
     * Returns null when nothing is registered for viewType.
     */
    public ItemViewDelegate getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

}
