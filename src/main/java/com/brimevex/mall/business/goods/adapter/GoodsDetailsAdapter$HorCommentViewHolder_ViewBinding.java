/*
 * Binds the single RecyclerView field of GoodsDetailsAdapter.HorCommentViewHolder to a child of
 * source, and unbind clears it, throwing if it is called twice.
 */
package com.brimevex.mall.business.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class GoodsDetailsAdapter$HorCommentViewHolder_ViewBinding implements Unbinder {
    private GoodsDetailsAdapter.HorCommentViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$HorCommentViewHolder_ViewBinding(GoodsDetailsAdapter.HorCommentViewHolder target, View source) {
        this.target = target;

        // The id item_recycerView is the same one CommentViewHolder's binding uses, so both
        // holders expect a layout carrying it.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsAdapter.HorCommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
