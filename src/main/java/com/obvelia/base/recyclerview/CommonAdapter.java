/*
 * Single-layout specialisation of MultiItemTypeAdapter. The constructor registers one delegate
 * that claims every item, inflates the given layout for it, and routes binding to the subclass's
 * convert method. Its attach and detach hooks do nothing.
 */
package com.obvelia.base.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * 通用 RecyclerView 的适配器
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * One view type: every item is drawn from layoutId by {@link #convert}.
     */
    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        // Being the only delegate, it gets view type 0 from ItemViewDelegateManager, which numbers
        // delegates by registration order.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Claims every item, so no item can fail the delegate lookup.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                CommonAdapter.this.convert(holder, item, position);
            }

            @Override
            public void onViewAttached(ViewHolder holder, T item, int position) {
            }

            @Override
            public void onViewDetached(ViewHolder holder, T item, int position) {
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
