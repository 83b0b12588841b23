/*
 * Binds the eight view fields of GoodsDetailsAdapter.CommentViewHolder to children of source, and
 * unbind clears them again. Most lookups check both presence and type; only line is checked for
 * presence alone.
 */
package com.brimevex.mall.business.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class GoodsDetailsAdapter$CommentViewHolder_ViewBinding implements Unbinder {
    private GoodsDetailsAdapter.CommentViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$CommentViewHolder_ViewBinding(GoodsDetailsAdapter.CommentViewHolder target, View source) {
        this.target = target;

        target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'mHeadImageView'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'mUserName'", TextView.class);
        target.item_is_prime = Utils.findRequiredViewAsType(source, R.id.item_is_prime, "field 'item_is_prime'", ImageView.class);
        // This is android.widget.RatingBar, unlike the app's own RatingBar used by the
        // shop-details binding.
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.item_rating, "field 'mRatingBar'", RatingBar.class);
        target.good_appraisal = Utils.findRequiredViewAsType(source, R.id.good_appraisal, "field 'good_appraisal'", ImageView.class);
        // The id is spelled item_recycerView, and HorCommentViewHolder's binding looks up the same
        // id. Renaming it in the layout means changing both files.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mGoodsMsg = Utils.findRequiredViewAsType(source, R.id.item_goods_msg, "field 'mGoodsMsg'", TextView.class);
        // findRequiredView only checks that the id exists, so line is stored as a plain View with
        // no cast.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind throws if the bindings are already cleared, so it must run exactly once per
        // constructed binding.
        GoodsDetailsAdapter.CommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadImageView = null;
        target.mUserName = null;
        target.item_is_prime = null;
        target.mRatingBar = null;
        target.good_appraisal = null;
        target.mRecyclerView = null;
        target.mGoodsMsg = null;
        target.line = null;
    }
}
