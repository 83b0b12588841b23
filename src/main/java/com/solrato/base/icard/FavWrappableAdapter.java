/*
 * A RecyclerView adapter that hands its adapter callbacks to a wrapped adapter and adds the
 * ReportingAdapter duties on top: looking up the data item at a position, and passing impression
 * reports to a page reporter. Observer registration is also passed through, so change
 * notifications raised on the wrapped adapter reach the RecyclerView directly. This adapter's own
 * observable is never given observers, because super.registerAdapterDataObserver is not called.
 * The inject hook does nothing here.
 */
package com.solrato.base.icard;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solrato.base.adapter.InterceptControl;
import com.solrato.base.adapter.ReportingAdapter;
import com.solrato.base.expand.BaseWrapperAdapter;
import com.report.ReportPage;
import com.report.ResImp;
import com.obvelia.base.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class FavWrappableAdapter extends RecyclerView.Adapter implements ReportingAdapter {

    /**
     * May be null, in which case report quietly drops every ResImp.
     */
    private ReportPage reporter;

    private RecyclerView.Adapter wrappedAdapter;

    public FavWrappableAdapter(ReportPage reporter, RecyclerView.Adapter wrappedAdapter) {
        this.reporter = reporter;
        this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public Object getItemByPos(int position) {
        // An item is found only when the wrapped adapter is a BaseWrapperAdapter whose inner
        // adapter is a MultiItemTypeAdapter; any other shape gives null. The adapter position
        // indexes the inner data list directly, and List.get throws IndexOutOfBoundsException when
        // the position is outside that list.
        if (wrappedAdapter instanceof BaseWrapperAdapter
                && ((BaseWrapperAdapter) wrappedAdapter).getWrappedAdapter() instanceof MultiItemTypeAdapter) {
            return ((MultiItemTypeAdapter) ((BaseWrapperAdapter) wrappedAdapter).getWrappedAdapter()).getDatas().get(position);
        }
        return null;
    }


    @Override
    public void report(ResImp resImp) {
        if (reporter != null) {
            reporter.reportResImp(resImp);
        }
    }

    @Override
    public void inject(InterceptControl interceptControl) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        wrappedAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Both flags are set because RecyclerView reads hasStableIds() from this adapter, while
        // the ids themselves come from the wrapped adapter's getItemId.
        wrappedAdapter.setHasStableIds(hasStableIds);
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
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
        // The observer goes to the wrapped adapter, so calling notify methods on this wrapper
        // reaches no one.
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }
}
