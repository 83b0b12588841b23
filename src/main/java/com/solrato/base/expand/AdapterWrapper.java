package com.solrato.base.expand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Adds a paging footer to a list adapter: a {@link LoadMoreFooterView} that asks for the next page
 * as the end comes near, or on a tap.
 */
public class AdapterWrapper {
    private final Context context;

    public AdapterWrapper(Context context) {
        this.context = context;
    }

    public LoadMoreExpandWrapper wrap(RecyclerView.Adapter inner, LoadMoreExpandWrapper.LoadMoreListener listener) {
        LoadMoreExpandWrapper wrapper = new LoadMoreExpandWrapper(inner);
        wrapper.setFooterView(new LoadMoreFooterView(context));
        wrapper.setLoadMoreListener(listener);
        return wrapper;
    }
}
