/*
 * Binds the four views of GoodsDetailsAdapter's RecommendTitleViewHolder from a source view, and
 * clears them again. The constructor assigns each field with a required lookup, and unbind sets
 * them back to null. unbind may run only once: it drops the target reference, so a second call
 * throws.
 */
package com.brimevex.mall.business.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class GoodsDetailsAdapter$RecommendTitleViewHolder_ViewBinding implements Unbinder {
    private GoodsDetailsAdapter.RecommendTitleViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$RecommendTitleViewHolder_ViewBinding(GoodsDetailsAdapter.RecommendTitleViewHolder target, View source) {
        this.target = target;

        // Required lookups throw IllegalStateException naming the field when the id is missing;
        // the typed lookup also checks the view's class. A layout change therefore fails at bind
        // time rather than as a later null.
        target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recommendTitle, "field 'recommendTitle'", TextView.class);
        target.title_space = Utils.findRequiredView(source, R.id.title_space, "field 'title_space'");
        target.title_space_bottom = Utils.findRequiredView(source, R.id.title_space_bottom, "field 'title_space_bottom'");
        target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsAdapter.RecommendTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recommendTitle = null;
        target.title_space = null;
        target.title_space_bottom = null;
        target.contentLayout = null;
    }
}
