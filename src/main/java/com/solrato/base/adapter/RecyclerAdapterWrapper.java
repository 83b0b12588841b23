/*
 * Decorates another RecyclerView adapter: it reports the wrapped adapter's item count and lets the
 * subclass claim view types, create and bind its own holders, otherwise delegating creation,
 * binding and lifecycle callbacks to the wrapped adapter. Change notifications from the wrapped
 * adapter are relayed to this adapter's observers. When nothing creates a holder, an empty
 * zero-sized placeholder is used and never bound. Disallowing interception turns off every
 * subclass hook and passes up to any wrapper wrapping this one, so a chain of wrappers falls back
 * to the innermost adapter together.
 */
package com.solrato.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.report.ExposureReporter;
import com.report.ReportPage;
import com.report.ResImp;

/**
 * @DESC Adapter装饰类
 */
public abstract class RecyclerAdapterWrapper
        extends RecyclerView.Adapter
        implements ReportingAdapter, InterceptControl {

    private final String tag = RecyclerAdapterWrapper.class.getSimpleName();

    private RecyclerView.Adapter wrappedAdapter;
    private InterceptControl parentWrapper;
    private boolean delegateEnabled = true;

    /**
     * Passes the wrapped adapter's change notifications on to this adapter's observers.
     */
    private final RecyclerView.AdapterDataObserver forwardingObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerAdapterWrapper.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            RecyclerAdapterWrapper.this.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            RecyclerAdapterWrapper.this.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            RecyclerAdapterWrapper.this.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            RecyclerAdapterWrapper.this.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move of several items has no single notify call, so the whole set is refreshed
            // instead.
            if (itemCount == 1) {
                RecyclerAdapterWrapper.this.notifyItemMoved(fromPosition, toPosition);
            } else {
                RecyclerAdapterWrapper.this.notifyDataSetChanged();
            }
        }
    };

    /**
     * The observer moves from the old adapter to the new one so a replaced adapter's changes stop
     * being relayed; a reporting adapter gets this wrapper injected as its parent control.
     */
    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterAdapterDataObserver(forwardingObserver);
        }
        wrappedAdapter = adapter;
        if (wrappedAdapter != null) {
            wrappedAdapter.registerAdapterDataObserver(forwardingObserver);
        }
        if (wrappedAdapter instanceof ReportingAdapter) {
            ((ReportingAdapter) wrappedAdapter).inject(this);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1423: placeholder view type
        if (viewType == -1423) {
            return createPlaceholderHolder(parent.getContext());
        }
        RecyclerView.ViewHolder holder = null;
        // Subclass holders are used only while interception is allowed; a null result falls
        // through to the wrapped adapter.
        if (delegateEnabled) {
            holder = createItemViewHolder(parent, viewType);
            if (holder != null) {
                return holder;
            }
        }
        if (wrappedAdapter != null) {
            holder = wrappedAdapter.createViewHolder(parent, viewType);
        }
        // The placeholder is a 0x0 view, so a row without a holder takes no space, and
        // onBindViewHolder skips it.
        return holder == null ? createPlaceholderHolder(parent.getContext()) : holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaceholderViewHolder) {
            return;
        }
        // When the subclass binds the holder itself, neither the wrapped adapter's bind nor
        // postBind runs.
        boolean isCustomBound = delegateEnabled && bindCustomHolder(holder, position);
        if (!isCustomBound) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onBindViewHolder(holder, position);
            }
            postBind(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Custom view types replace rows rather than add them, so the count is the wrapped
        // adapter's alone; no wrapped adapter means an empty list.
        return wrappedAdapter == null ? 0 : wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (delegateEnabled) {
            Pair<Boolean, Integer> custom = getCustomViewType(position);
            // A pair whose first value is true claims the position with its second value as the
            // view type; null or false defers to the wrapped adapter.
            if (custom != null && custom.first) {
                return custom.second;
            }
        }
        // -1423 is the placeholder type that onCreateViewHolder turns into an empty holder.
        return (wrappedAdapter != null) ? wrappedAdapter.getItemViewType(position) : -1423;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only holders the subclass marks as the wrapped adapter's are passed to it.
        if (wrappedAdapter != null && isWrappedHolder(holder)) {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (wrappedAdapter != null && isWrappedHolder(holder)) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (wrappedAdapter != null && isWrappedHolder(holder)) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        } else {
            // Holders not passed on are reported against the subclass's default report page.
            ExposureReporter.reportOnDetach(holder.itemView, getDefaultReport());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (wrappedAdapter != null) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /* ReportingAdapter */

    @Override
    public final void inject(InterceptControl wrapper) {
        // Called by an outer wrapper's setWrappedAdapter; being final, subclasses cannot cut the
        // upward chain setDisallowIntercept follows.
        parentWrapper = wrapper;
    }

    @Override
    public Object getItemByPos(int pos) {
        // Lookups pass down a chain of wrappers; anything but a ReportingAdapter yields null.
        if (wrappedAdapter instanceof ReportingAdapter) {
            return ((ReportingAdapter) wrappedAdapter).getItemByPos(pos);
        }
        return null;
    }

    @Override
    public void report(ResImp resImp) {
        if (wrappedAdapter instanceof ReportingAdapter) {
            ((ReportingAdapter) wrappedAdapter).report(resImp);
        }
    }

    @Override
    public final void setDisallowIntercept(boolean disallowIntercept) {
        // While disallowed, getItemViewType, onCreateViewHolder and onBindViewHolder use only the
        // wrapped adapter.
        delegateEnabled = !disallowIntercept;
        if (parentWrapper != null) {
            parentWrapper.setDisallowIntercept(disallowIntercept);
        }
    }

    /**
     * 创建自定义ViewHolder，返回null时由被装饰的Adapter创建
     *
     * @param parent   parent
     * @param viewType viewType
     * @return ViewHolder
     */
    protected abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 判断是非使用自定义ViewType
     *
     * @param position pos
     * @return viewType
     */
    protected abstract Pair<Boolean, Integer> getCustomViewType(int position);

    protected abstract boolean isWrappedHolder(RecyclerView.ViewHolder viewHolder);

    protected abstract ReportPage getDefaultReport();

    /**
     * 业务自定义ViewHolder绘制
     *
     * @param holder   holder
     * @param position pos
     * @return 是否使用自定义绘制
     */
    protected abstract boolean bindCustomHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    /**
     * original holder绑定完成后
     *
     * @param holder   holder
     * @param position pos
     */
    protected abstract void postBind(@NonNull RecyclerView.ViewHolder holder, int position);

    private RecyclerView.ViewHolder createPlaceholderHolder(Context context) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        return new PlaceholderViewHolder(view);
    }

    private class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    protected void reportItemView(View view, ResImp resImp) {
        // The report and binding the ResImp to the view happen only when the wrapped adapter can
        // report.
        if (wrappedAdapter instanceof ReportingAdapter) {
            ((ReportingAdapter) wrappedAdapter).report(resImp);
            ExposureReporter.bindResImp(resImp, view);
        }
    }

}
