package com.obvelia.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each holder is tied to one ItemViewDelegate for its whole life. The delegate chose its layout
 * and binds its data.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    private ItemViewDelegate delegate;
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

    public static ViewHolder create(Context context, ViewGroup parent, ItemViewDelegate delegate) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent only
        // supplies layout params.
        View itemView = LayoutInflater.from(context).inflate(delegate.getLayoutId(), parent, false);
        return new ViewHolder(context, itemView, delegate);
    }

    public View getRootView() {
        return rootView;
    }

}
