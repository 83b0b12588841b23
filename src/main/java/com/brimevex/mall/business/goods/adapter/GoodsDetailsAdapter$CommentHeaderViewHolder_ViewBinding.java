/*
 * Binds the six view fields of GoodsDetailsAdapter.CommentHeaderViewHolder to children of source,
 * and unbind clears them. The holder must be bound before use, and unbind may be called only once.
 */
package com.brimevex.mall.business.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.MTFlowLayout;
import com.brimevex.mall.view.StackingLayout;

public class GoodsDetailsAdapter$CommentHeaderViewHolder_ViewBinding implements Unbinder {
    private GoodsDetailsAdapter.CommentHeaderViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$CommentHeaderViewHolder_ViewBinding(GoodsDetailsAdapter.CommentHeaderViewHolder target, View source) {
        this.target = target;

        target.layout_header = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layout_header'", LinearLayout.class);
        target.comment_num = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'comment_num'", TextView.class);
        target.comment_stacking_layout = Utils.findRequiredViewAsType(source, R.id.comment_stacking_layout, "field 'comment_stacking_layout'", StackingLayout.class);
        target.comment_people = Utils.findRequiredViewAsType(source, R.id.comment_people, "field 'comment_people'", TextView.class);
        // Here and on the next line the field names differ from their ids, for example header_tags
        // comes from comment_header_tag_layout. The lookup uses the id, while the error message
        // quotes the field name.
        target.header_tags = Utils.findRequiredViewAsType(source, R.id.comment_header_tag_layout, "field 'header_tags'", MTFlowLayout.class);
        target.commentHeaderMoreView = Utils.findRequiredViewAsType(source, R.id.comment_header_more_iv, "field 'commentHeaderMoreView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind reaches the throw below, because the first unbind sets this.target to
        // null.
        GoodsDetailsAdapter.CommentHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_header = null;
        target.comment_num = null;
        target.comment_stacking_layout = null;
        target.comment_people = null;
        target.header_tags = null;
        target.commentHeaderMoreView = null;
    }
}
