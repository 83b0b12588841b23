/*
 * Binds the eight view fields of GoodsDetailsAdapter.CommentArticleViewHolder to children of a
 * given view, and clears them again. The constructor finds each child by its resource id inside
 * source and writes it straight into the holder. unbind then sets those same fields to null, along
 * with its own reference to the holder. The constructor must run before unbind, and unbind works
 * only once; a second call throws.
 */
package com.brimevex.mall.business.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class GoodsDetailsAdapter$CommentArticleViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can reach the holder. The first unbind sets it to null, and a repeated
     * call is detected through that null.
     */
    private GoodsDetailsAdapter.CommentArticleViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$CommentArticleViewHolder_ViewBinding(GoodsDetailsAdapter.CommentArticleViewHolder target, View source) {
        this.target = target;

        // Each lookup searches source for the id. If no view has that id, or the view is not an
        // instance of the given class, ButterKnife throws an IllegalStateException naming the
        // quoted field. So a layout missing any of these eight ids fails while binding, not later
        // at first use.
        target.goods_details_comment_article_riv = Utils.findRequiredViewAsType(source, R.id.goods_details_comment_article_riv, "field 'goods_details_comment_article_riv'", ImageView.class);
        target.goods_details_comment_article_name_tv = Utils.findRequiredViewAsType(source, R.id.goods_details_comment_article_name_tv, "field 'goods_details_comment_article_name_tv'", TextView.class);
        target.goods_details_comment_article_introduction_tv = Utils.findRequiredViewAsType(source, R.id.goods_details_comment_article_introduction_tv, "field 'goods_details_comment_article_introduction_tv'", TextView.class);
        target.goods_details_comment_article_title_tv = Utils.findRequiredViewAsType(source, R.id.goods_details_comment_article_title_tv, "field 'goods_details_comment_article_title_tv'", TextView.class);
        target.goods_details_comment_article_msg_tv = Utils.findRequiredViewAsType(source, R.id.goods_details_comment_article_msg_tv, "field 'goods_details_comment_article_msg_tv'", TextView.class);
        // The inner RecyclerView and the two LinearLayouts below are type-checked the same way. A
        // layout that used another container class for these ids would fail here.
        target.goods_details_comment_article_recyclerView = Utils.findRequiredViewAsType(source, R.id.goods_details_comment_article_recyclerView, "field 'goods_details_comment_article_recyclerView'", RecyclerView.class);
        target.goods_details_comment_article_line_start = Utils.findRequiredViewAsType(source, R.id.goods_details_comment_article_line_start, "field 'goods_details_comment_article_line_start'", LinearLayout.class);
        target.goods_details_comment_article_line_end = Utils.findRequiredViewAsType(source, R.id.goods_details_comment_article_line_end, "field 'goods_details_comment_article_line_end'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is read into a local first because this.target is cleared before the fields.
        // The check that follows makes a second unbind fail loudly instead of silently doing
        // nothing.
        GoodsDetailsAdapter.CommentArticleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the holder no longer references the view tree, and any code
        // reading these fields gets null.
        target.goods_details_comment_article_riv = null;
        target.goods_details_comment_article_name_tv = null;
        target.goods_details_comment_article_introduction_tv = null;
        target.goods_details_comment_article_title_tv = null;
        target.goods_details_comment_article_msg_tv = null;
        target.goods_details_comment_article_recyclerView = null;
        target.goods_details_comment_article_line_start = null;
        target.goods_details_comment_article_line_end = null;
    }
}
