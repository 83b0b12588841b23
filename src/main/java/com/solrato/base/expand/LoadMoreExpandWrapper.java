/*
 * Adds a load-more footer after the items of an inner adapter and asks a listener for the next
 * page. The request comes when binding reaches the last rows, or when the footer is tapped.
 * Positions below the inner count go to the inner adapter, and the one position equal to the count
 * is the footer. A request sets the loading flag, shows the loading state on a footer that
 * implements LoadMoreView, and calls the listener. The flag stays set until setLoadMoreEnabled or
 * setHasMore runs, which blocks further requests in between.
 */
package com.solrato.base.expand;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.obvelia.base.recyclerview.ViewHolder;
import com.obvelia.base.recyclerview.WrapperUtils;

/**
 * 加载更多Wrapper
 * <p>
 * wrapper时候必须设置{@link LoadMoreExpandWrapper#setLoadMoreListener},否则没任何效果
 */
public class LoadMoreExpandWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter innerAdapter;
    /**
     * Keeps the footer in the list after loadMoreEnabled turns off, so it can show its no-more
     * state.
     */
    private boolean pagingEnabled;
    private boolean loadMoreEnabled;
    /**
     * Set by loadMore and cleared only by setLoadMoreEnabled.
     */
    private boolean loading;
    private View footerView;
    private int footerLayoutId;
    /**
     * Minimum inner item count for the footer to show and for loading to start; with 1, an empty
     * list has neither.
     */
    private int threshold = 1;
    private LoadMoreListener loadMoreListener;
    /**
     * How many rows before the end binding starts a load; never negative.
     */
    private int preloadOffset = 0;
    /**
     * When false, only a tap on the footer loads the next page.
     */
    private boolean autoLoadMore = true;
    private int spanCount = 1;

    public LoadMoreExpandWrapper(RecyclerView.Adapter innerAdapter) {
        this.loadMoreEnabled = true;
        this.loading = false;
        this.pagingEnabled = true;
        this.innerAdapter = innerAdapter;
    }

    public void setPreloadOffset(int preloadOffset) {
        if (preloadOffset < 0) {
            this.preloadOffset = 0;
        } else {
            this.preloadOffset = preloadOffset;
        }
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    private boolean hasFooter() {
        // Needs a footer view or layout, load-more or paging on, and enough items. Example: with
        // the defaults and 0 items there is no footer. After setHasMore(false) the footer stays
        // while pagingEnabled is true.
        return (footerLayoutId != 0 || footerView != null) && (loadMoreEnabled || pagingEnabled) && innerAdapter.getItemCount() >= threshold;
    }

    private boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    private boolean isFooterPosition(int position) {
        if (!hasFooter()) {
            return false;
        }
        // The footer sits at the position equal to the inner count.
        return position >= innerAdapter.getItemCount();
    }

    private boolean shouldLoadMore(int position) {
        // Example: with 20 items and preloadOffset 3, binding position 17 or later triggers a
        // load. With offset 0, only the footer at 20 does.
        boolean result = isLoadMoreEnabled() && innerAdapter.getItemCount() >= threshold
                && position >= innerAdapter.getItemCount() - preloadOffset && !loading;
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            // 加载更多footer的itemType
            return 2147483645;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2147483645) {
            ViewHolder holder = null;
            if (footerView != null) {
                holder = ViewHolder.createViewHolder(parent.getContext(), footerView);
            } else {
                holder = ViewHolder.createViewHolder(parent.getContext(), parent, footerLayoutId);
            }
            return holder;
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load is requested before binding, from the bind of the row that entered the trigger
        // range.
        if (autoLoadMore && shouldLoadMore(position)) {
            loadMore();
        }
        if (isFooterPosition(position)) {
            return;
        }
        // Guards the inner adapter against positions outside its list.
        if (position < innerAdapter.getItemCount() && position >= 0) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    public void loadMore() {
        if (loading) {
            return;
        }
        if (!loadMoreEnabled) {
            return;
        }
        // With no listener nothing changes, so loading stays false.
        if (loadMoreListener != null) {
            // Set before the listener runs, so a bind during the callback does not request again.
            loading = true;
            updateFooter();
            loadMoreListener.onLoadMoreRequested();
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // This is the only place loading is cleared, so it must follow each finished or failed
        // page, or no later request is made.
        loading = false;
        updateFooter();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(innerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup originalSpanSizeLookup, int position) {
                // In a grid the footer takes a full row.
                return isFooterPosition(position) ? gridLayoutManager.getSpanCount()
                        : (originalSpanSizeLookup != null ? originalSpanSizeLookup.getSpanSize(position) : 1);
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only a footer passed as a View is matched; one inflated from footerLayoutId is handled
        // like an inner item here.
        if (holder.itemView == footerView) {
            setFullSpan(holder);
        } else {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.itemView != footerView) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered grids have a per-item full span; grids use the span lookup set on attach.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        return hasFooter() ? 1 + innerAdapter.getItemCount() : innerAdapter.getItemCount();
    }

    private void updateFooter() {
        // Nothing is updated while the footer is not in the list, and only a footer that
        // implements LoadMoreView is changed.
        if (!hasFooter()) {
            return;
        }
        if (footerView instanceof LoadMoreView) {
            LoadMoreView loadMoreView = (LoadMoreView) footerView;
            if (loading) {
                loadMoreView.showLoading();
            } else {
                loadMoreView.setLoadingEnabled(loadMoreEnabled);
            }
        }
    }

    public LoadMoreExpandWrapper setLoadMoreListener(LoadMoreListener listener) {
        // A null listener leaves the previous one in place.
        if (listener != null) {
            this.loadMoreListener = listener;
        }
        return this;
    }

    public LoadMoreExpandWrapper setFooterView(View view) {
        this.footerView = view;
        if (footerView != null) {
            // A tap asks for the next page; this is the only trigger when autoLoadMore is false.
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
        }
        return this;
    }

    public LoadMoreExpandWrapper setOnLoadMoreListener(OnLoadMoreListener listener) {
        return setLoadMoreListener(listener);
    }

    public LoadMoreExpandWrapper setLoadMoreView(View view) {
        return setFooterView(view);
    }

    public void setHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
    }

    public void setPreloadCount(int count) {
        setPreloadOffset(count);
    }

    public void setPreloadThreshold(int count) {
        setPreloadOffset(count);
    }

    public void setLoadMoreOffset(int count) {
        setPreloadOffset(count);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * Mode 1 loads as the end comes near; any other mode loads on a tap on the footer.
     */
    public void setLoadMoreMode(int mode) {
        setAutoLoadMore(mode == 1);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public interface LoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * Another name of {@link LoadMoreListener}.
     */
    public interface OnLoadMoreListener extends LoadMoreListener {
    }


    public interface LoadMoreView {
        void showLoading();

        void setLoadingEnabled(boolean enabled);
    }
}
