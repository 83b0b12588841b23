/*
 * A RecyclerView that records in adapterSet whether setAdapter has been called. It also holds a
 * separate adapter, given through setLazyAdapter, without attaching it.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LazyRecyclerView extends RecyclerView {

    /**
     * Becomes true on any setAdapter call, including one with null, and nothing in this class
     * resets it.
     */
    private boolean adapterSet;

    protected LazyRecyclerView(){
        super(null);
    }

    public LazyRecyclerView(Context context) {
        super(context);
    }

    public LazyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LazyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        adapterSet = true;
    }

    /**
     * Only stores the adapter; the list keeps showing whatever setAdapter attached.
     */
    public void setLazyAdapter(Adapter lazyAdapter) {
        this.lazyAdapter = lazyAdapter;
    }

    private Adapter lazyAdapter;
}
