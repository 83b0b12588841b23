/*
 * Adapts RecyclerView by forwarding every adapter call (holder creation, binding, item count, view
 * type, and attach or detach) to one inner adapter. Attach and detach run the base class hook
 * first and then the inner adapter's. Nothing in this class assigns wrappedAdapter, so a subclass
 * must set it before RecyclerView calls any method here.
 */
package com.obvelia.base.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView 的适配器的包装
 */
public class BaseWrapperAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw type, so holders pass through to the inner adapter unchecked; any call while this is
     * null throws.
     */
    protected RecyclerView.Adapter wrappedAdapter;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return wrappedAdapter.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        wrappedAdapter.onBindViewHolder(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

}
