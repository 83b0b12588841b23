/*
 * Binds eight view fields of GoodsDetailsAdapter.DetailsViewHolder to children of source, and
 * unbind clears them. Five lookups check the view's class, and three check only that the id
 * exists.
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

public class GoodsDetailsAdapter$DetailsViewHolder_ViewBinding implements Unbinder {
    private GoodsDetailsAdapter.DetailsViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$DetailsViewHolder_ViewBinding(GoodsDetailsAdapter.DetailsViewHolder target, View source) {
        this.target = target;

        // The id goods_detalis_list_layout is spelled as it appears in the layout, so this string
        // must match it exactly.
        target.goods_detalis_list_layout = Utils.findRequiredViewAsType(source, R.id.goods_detalis_list_layout, "field 'goods_detalis_list_layout'", LinearLayout.class);
        target.moreView = Utils.findRequiredViewAsType(source, R.id.goods_detalis_list_more, "field 'moreView'", TextView.class);
        // moreLineView and titleLineView are stored as plain View with no class check. Any view
        // type with these ids satisfies the binding.
        target.moreLineView = Utils.findRequiredView(source, R.id.more_line_view, "field 'moreLineView'");
        target.titleLineView = Utils.findRequiredView(source, R.id.title_bottom_line, "field 'titleLineView'");
        target.feedbackView = Utils.findRequiredViewAsType(source, R.id.feedback_tv, "field 'feedbackView'", TextView.class);
        target.feedbackArrowView = Utils.findRequiredViewAsType(source, R.id.feedback_iv, "field 'feedbackArrowView'", ImageView.class);
        target.goodsParamsView = Utils.findRequiredViewAsType(source, R.id.goods_params_tv, "field 'goodsParamsView'", TextView.class);
        // bottomSpaceView is the third untyped lookup, so it too only requires that
        // bottom_space_view exists.
        target.bottomSpaceView = Utils.findRequiredView(source, R.id.bottom_space_view, "field 'bottomSpaceView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsAdapter.DetailsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, a second unbind call throws at the check above.
        this.target = null;

        target.goods_detalis_list_layout = null;
        target.moreView = null;
        target.moreLineView = null;
        target.titleLineView = null;
        target.feedbackView = null;
        target.feedbackArrowView = null;
        target.goodsParamsView = null;
        target.bottomSpaceView = null;
    }
}
