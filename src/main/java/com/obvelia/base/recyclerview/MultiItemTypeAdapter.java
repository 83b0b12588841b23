/*
 * RecyclerView adapter that picks one ItemViewDelegate per item and lets it inflate and bind that
 * item. For each position, getItemViewType asks viewTypeResolver when one is set, and otherwise
 * asks the delegate manager for the first delegate that claims the item. onCreateViewHolder looks
 * up the delegate for that type, inflates its layout into a ViewHolder that keeps the delegate,
 * and wires click listeners. Binding, attach and detach later reuse the delegate stored in the
 * holder. items is held by reference, so changes to it must be followed by the usual notify calls.
 */
package com.obvelia.base.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Raw type, so delegates are fetched without generic checks.
     */
    protected ItemViewDelegateManager delegateManager;
    protected Context context;
    protected List<T> items;
    protected OnItemClickListener onItemClickListener;
    /**
     * Nothing in this class assigns it; when non-null it overrides delegate matching, and its
     * types must still be keys known to delegateManager or creation finds no delegate.
     */
    protected ViewTypeResolver<T> viewTypeResolver;

    public MultiItemTypeAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.delegateManager = new ItemViewDelegateManager<T>();
    }

    @SuppressWarnings("unchecked")
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegateManager.addDelegate(delegate);
        return this;
    }

    public List<T> getDatas() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 对Viewholder设置数据
     *
     * @param holder 预定义的Viewholder
     * @param item   数据源
     */
    public void bindItem(ViewHolder holder, T item) {
        // The position passed is the holder's current adapter position, not the position argument
        // of onBindViewHolder.
        holder.getDelegate().convert(holder, item, holder.getAdapterPosition());
    }

    public void bindItemAt(ViewHolder holder, int i) {
        bindItem(holder, items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With delegates A (type 0) and B (type 1) both claiming an item, type 0 wins, because
        // matching runs in registration order.
        if (viewTypeResolver == null) {
            if (delegateManager != null && delegateManager.getItemViewDelegateCount() > 0) {
                return delegateManager.getItemViewType(items.get(position), position);
            }
            // With no delegates the base adapter returns type 0.
            return super.getItemViewType(position);
        } else {
            return viewTypeResolver.getItemViewType(items.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        handleViewAttached(holder);
    }

    /**
     * A holder with NO_POSITION (-1) has no item to hand the delegate, so the delegate is skipped.
     */
    public void handleViewAttached(@NonNull ViewHolder holder) {
        // Runs the base hook before the delegate hook, whatever the position.
        super.onViewAttachedToWindow(holder);
        ItemViewDelegate delegate = holder.getDelegate();
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            delegate.onViewAttached(holder, items.get(adapterPosition), adapterPosition);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        handleViewDetached(holder);
    }

    /** A holder whose item has left the list (NO_POSITION) has no item to hand the delegate. */
    public void handleViewDetached(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ItemViewDelegate delegate = holder.getDelegate();
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            delegate.onViewDetached(holder, items.get(adapterPosition), adapterPosition);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The view type must be a key that addDelegate created, which means a number from 0 up to
        // delegate count minus one.
        ItemViewDelegate delegate = delegateManager.getItemViewDelegate(viewType);
        ViewHolder holder = ViewHolder.create(context, parent, delegate);
        // The subclass hook runs before click listeners are attached.
        onViewHolderCreated(holder);
        setItemClickListeners(parent, holder, viewType);
        return holder;
    }

    /**
     * 用于子类扩展。在创建 {@code ViewHolder} 的时候设置事件。
     *
     * @param holder 新创建的 ViewHolder
     */
    public void onViewHolderCreated(ViewHolder holder) {

    }

    /**
     * 可以用于子类扩展。控制是否为该视图类型设置默认的点击(long)监听。
     * @param viewType 视图类型
     * @return 是否设置点击监听
     */
    protected boolean isClickEnabled(int viewType) {
        return true;
    }

    protected void setItemClickListeners(ViewGroup parent, final ViewHolder holder, int viewType) {
        // Listeners are attached once per holder, so the position is read at click time rather
        // than captured here.
        if (!isClickEnabled(viewType)) return;
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // This can be NO_POSITION (-1) if the item was removed mid-animation, and it
                    // is passed through unchanged.
                    int adapterPosition = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(v, holder, adapterPosition);
                }
            }
        });

        holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    return onItemClickListener.onItemLongClick(v, holder, adapterPosition);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemAt(holder, position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

}
