/*
 * Wraps an adapter and shows one empty-state item in place of the list. This happens when the
 * inner list holds no more than a set number of items and an empty view or layout is configured.
 * isEmptyShown is checked again in every adapter callback, so the switch follows the inner count
 * at each call without extra state. In the other case each call passes through to the inner
 * adapter.
 */
package com.solrato.base.expand;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvelia.base.recyclerview.ViewHolder;
import com.obvelia.base.recyclerview.WrapperUtils;

/**
 * 空数据Wrapper
 */
public class EmptyWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter innerAdapter;
    private int emptyLayoutId;
    private View emptyView;
    //目前支持不超过threshold条数据时候显示空布局
    private int threshold = 0;

    public EmptyWrapper(RecyclerView.Adapter innerAdapter, int threshold) {
        this.innerAdapter = innerAdapter;
        this.threshold = threshold;
    }

    /**
     * Example: threshold 0 shows the empty item only for 0 inner items, while threshold 2 also
     * replaces a list of 1 or 2 items. Without an empty view or layout id it is never shown.
     */
    private boolean isEmptyShown() {
        if ((this.emptyView == null && this.emptyLayoutId == 0)) {
            return false;
        } else if (this.innerAdapter.getItemCount() > threshold) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The choice rests on isEmptyShown, not on viewType; a given view takes precedence over
        // the layout id.
        if (isEmptyShown()) {
            ViewHolder holder;
            if (this.emptyView != null) {
                holder = ViewHolder.createViewHolder(parent.getContext(), this.emptyView);
            } else {
                holder = ViewHolder.createViewHolder(parent.getContext(), parent, this.emptyLayoutId);
            }

            return holder;
        } else {
            return this.innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(this.innerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup originalSpanSizeLookup, int position) {
                // While empty, the single item spans all columns. Otherwise the inner span lookup
                // applies, or 1 when there is none.
                return isEmptyShown() ? gridLayoutManager.getSpanCount()
                        : (isEmptyShown() ? gridLayoutManager.getSpanCount()
                        : (originalSpanSizeLookup != null ? originalSpanSizeLookup.getSpanSize(position) : 1));
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The inner adapter is told of the attach even for the empty holder; full span is then set
        // for staggered grids.
        this.innerAdapter.onViewAttachedToWindow(holder);
        if (isEmptyShown()) {
            WrapperUtils.setFullSpan(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            // 空布局的itemType
            return 2147483646;
        } else {
            return this.innerAdapter.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isEmptyShown()) {
            // The empty holder has nothing to bind.
            return;
        }
        this.innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // While empty the count is 1, so the RecyclerView asks for exactly one item.
        return isEmptyShown() ? 1 : this.innerAdapter.getItemCount();
    }

    /**
     * No change is notified here, so a new empty view appears only on the next refresh.
     */
    public void setEmptyView(View view) {
        this.emptyView = view;
    }

    public void setEmptyLayoutId(int layoutId) {
        this.emptyLayoutId = layoutId;
    }

}
