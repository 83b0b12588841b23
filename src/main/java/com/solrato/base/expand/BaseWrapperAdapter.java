/*
 * Passes every adapter call it overrides straight to a wrapped RecyclerView adapter. It adds no
 * items and moves no positions, so position n here is position n there. The constructor also keeps
 * a ReportPage alongside the wrapped adapter. Data observers are registered on the wrapped
 * adapter, so the RecyclerView listens to that adapter's change notifications rather than to this
 * one's.
 */
package com.solrato.base.expand;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.report.ReportPage;

import java.util.List;

/**
 * 将所有调用转发给被包装的Adapter
 */
public class BaseWrapperAdapter extends RecyclerView.Adapter {

    private RecyclerView.Adapter wrappedAdapter;
    private ReportPage eventReporter;

    public BaseWrapperAdapter(ReportPage eventReporter, RecyclerView.Adapter wrapperAdapter) {
        this.eventReporter = eventReporter;
        this.wrappedAdapter = wrapperAdapter;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from the wrapped adapter as well, so the holders created here match its
        // own getItemViewType.
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Payloads go through unchanged, so partial rebinds are handled by the wrapped adapter.
        wrappedAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Sets the flag on the wrapped adapter and on this wrapper. This wrapper's own hasStableIds() is not
        // overridden.
        wrappedAdapter.setHasStableIds(hasStableIds);
        // RecyclerView reads hasStableIds() from the adapter it was given, which is this wrapper,
        // so the super call is what makes the forwarded getItemId values count.
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the wrapped adapter under the same position, since the wrapper adds no
        // rows.
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // RecyclerView registers its observer through here, so change notifications must be raised
        // on the wrapped adapter. Notify calls on the wrapper reach no observer added this way.
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The wrapped adapter is given the real RecyclerView on attach and on detach.
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }
}
