/*
 * Adapts a data list to a RecyclerView with an optional header view at position 0 and an optional
 * footer view at the last position, shifting every data row down by one while a header is set.
 * Data rows get their view and binder from the subclass's newView and newController, and the
 * holder pairs them so onBindViewHolder can hand the item to the controller. Header and footer
 * holders carry no controller and are never bound. Detaching a holder reports exposure for its
 * view with its controller.
 */
package com.solrato.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solrato.base.callbacks.ItemController;
import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.CollectionUtils;
import com.report.ExposureReporter;

import org.jetbrains.annotations.NotNull;

public abstract class BaseRecycleAdapter<M extends ItemModel2> extends DataRecycleViewAdapter<BaseRecycleAdapter.BaseViewHolder, M> {

    protected boolean isScrolling = false;
    /**
     * Header and footer types are negative, which keeps them apart from TYPE_NORMAL, and
     * onCreateViewHolder treats them as header or footer only while the matching view is set.
     */
    public static final int TYPE_HEADER = -100;
    public static final int TYPE_FOOTER = -200;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new BaseViewHolder(mHeaderView);
        } else if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new BaseViewHolder(mFooterView);
        }
        final ItemController controller = newController(viewType);
        final ViewProvider baseView = newView(parent, viewType);
        // newView must not return null, since the holder constructor calls getView on it; a
        // missing view fails here with an explicit message instead.
        if (baseView == null) {
            throw new IllegalArgumentException("BaseRecycleAdapter base view not null");
        }
        return new BaseViewHolder(baseView, controller);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else {
            if (holder.controller != null) {
                // With a header, adapter position 2 maps to data index 1; a negative result, such
                // as -2 for NO_POSITION with a header, keeps the position RecyclerView passed.
                int realPosition = getRealPosition(holder);
                if (realPosition >= 0) {
                    position = realPosition;
                }
                holder.controller.bindBaseView(holder.baseView, getItem(position), position);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ExposureReporter.reportOnDetach(holder.itemView, holder.controller);
    }



    /**
     * Only the header slot is subtracted, because the footer sits after every data row and never
     * shifts them.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();

        return mHeaderView == null ? position : position - 1;
    }

    protected abstract ItemController newController(int viewType);

    protected abstract ViewProvider newView(ViewGroup parent, int viewType);

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public final ViewProvider baseView;
        public final ItemController controller;

        public BaseViewHolder(@NonNull ViewProvider baseView, ItemController controller) {
            super(baseView.getView());
            this.baseView = baseView;
            this.controller = controller;
        }

        public BaseViewHolder(View view) {
            super(view);
            controller = null;
            baseView = null;
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Any existing header is removed and announced first, so replacing a header gives a remove at
     * 0 followed by an insert at 0.
     */
    public void setHeaderView(View headerView) {
        removeHeaderView();
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public void removeHeaderView() {
        if (mHeaderView != null) {
            if (getItemViewType(0) == TYPE_HEADER) {
                mHeaderView = null;
                notifyItemRemoved(0);
            }
        }
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View mFooterView) {
        if (this.mFooterView != null) {
            removeFooterView();
        }
        this.mFooterView = mFooterView;
        // The count is read after the footer is assigned, so with 3 data rows and no header the
        // insert is announced at position 3.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView() {
        this.mFooterView = null;
        // Counted without the footer, the item count is the position the footer had.
        notifyItemRemoved(getItemCount());
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Data size plus one slot each for header and footer; for example 3 rows with both views
        // gives 5, with the header at 0 and the footer at 4.
        if (CollectionUtils.isEmpty(mDataList) && mHeaderView == null && mFooterView == null) {
            return 0;
        } else if (CollectionUtils.isEmpty(mDataList)) {
            count = 0;
        } else {
            count = mDataList.size();
        }
        if (mHeaderView == null && mFooterView == null) {
            return count;
        } else if (mHeaderView == null && mFooterView != null) {
            return count + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return count + 1;
        } else {
            return count + 2;
        }
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        // Tested after the header, so with no data and both views, position 0 is the header and
        // position 1 the footer.
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }

        return TYPE_NORMAL;
    }

}
