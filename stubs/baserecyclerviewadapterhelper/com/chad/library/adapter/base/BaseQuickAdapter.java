/*
 * Stand-in for BaseRecyclerViewAdapterHelper (not served by Maven Central): a RecyclerView adapter over a list
 * that inflates one item layout, binds each item through convert(), shows an empty view when the list is empty
 * and an optional footer view after the items, and reports item and child clicks.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int EMPTY_VIEW = 0x00000555;
    public static final int FOOTER_VIEW = 0x00000333;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private FrameLayout mEmptyLayout;
    private LinearLayout mFooterLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void replaceData(@NonNull Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setData(int index, @NonNull T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        // Refreshes the whole list, like the other add and remove methods here, whereas
        // BaseQuickAdapter notifies just the inserted or removed range, so item animations do not
        // run in this stub.
        notifyDataSetChanged();
    }

    public void addData(int position, @NonNull T data) {
        mData.add(position, data);
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void addData(int position, @NonNull Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        // Fixed at 0 because this stub has no header views, whereas BaseQuickAdapter counts 1 when
        // its header layout holds a view; click positions and the position setData notifies rely
        // on this value.
        return 0;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean showEmpty() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setFooterView(View footer) {
        if (mFooterLayout != null) {
            mFooterLayout.removeAllViews();
        }
        addFooterView(footer, 0, LinearLayout.VERTICAL);
    }

    /** Puts footer at index in the footer row, laid out in orientation. */
    public void addFooterView(View footer, int index, int orientation) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            boolean vertical = orientation == LinearLayout.VERTICAL;
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT, vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mFooterLayout.setOrientation(orientation);
        detach(footer);
        mFooterLayout.addView(footer, Math.min(Math.max(index, 0), mFooterLayout.getChildCount()));
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (mFooterLayout != null) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    /** This stand-in has no grid span lookup: its footer always flows as one cell after the items. */
    public void setFooterViewAsFlow(boolean footerViewAsFlow) {
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            // The footer row shows beside the empty view here, whereas BaseQuickAdapter by default
            // shows the empty view alone unless the footer is enabled with it
            // (setHeaderFooterEmpty); with one footer this gives 2 rows, not 1.
            return 1 + getFooterLayoutCount();
        }
        return mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return position == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (position >= mData.size()) {
            return FOOTER_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == EMPTY_VIEW) {
            detach(mEmptyLayout);
            holder = createBaseViewHolder(mEmptyLayout);
        } else if (viewType == FOOTER_VIEW) {
            detach(mFooterLayout);
            holder = createBaseViewHolder(mFooterLayout);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            bindViewClickListener(holder);
        }
        holder.adapter = this;
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private void bindViewClickListener(final K holder) {
        if (mOnItemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType != EMPTY_VIEW && viewType != FOOTER_VIEW) {
            convert(holder, getItem(position));
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }
}
