/*
 * RecyclerView holder that remembers the ItemViewDelegate that inflated it and caches child views
 * by id. create inflates the delegate's layout, and the createViewHolder factories wrap a ready
 * view or a raw layout id without a delegate. setText and setVisible go through the cache and
 * return the holder, so calls can be chained.
 */
package com.obvelia.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    private ItemViewDelegate delegate;
    /**
     * Child views keyed by view id, filled lazily by getView.
     */
    private SparseArray<View> views;

    public ItemViewDelegate getDelegate() {
        return delegate;
    }

    public ViewHolder(Context context, View itemView, ItemViewDelegate delegate) {
        super(itemView);
        this.context = context;
        rootView = itemView;
        views = new SparseArray<>();
        this.delegate = delegate;
    }

    /**
     * Inflates without attaching to parent, while still using parent's layout params.
     */
    public static ViewHolder create(Context context, ViewGroup parent, ItemViewDelegate delegate) {
        View itemView = LayoutInflater.from(context).inflate(delegate.getLayoutId(), parent, false);
        return new ViewHolder(context, itemView, delegate);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Holders built this way have a null delegate, so they suit only code that never calls
     * getDelegate on them.
     */
    public ViewHolder(Context context, View itemView) {
        this(context, itemView, null);
    }

    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getConvertView() {
        return rootView;
    }

    /**
     * Looks the view up once and keeps it for later calls.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // An id that is not found caches null, so the next call searches again.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

}
