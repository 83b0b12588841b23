/*
 * Binds two view fields of GoodsDetailsAdapter.GoodsArticleViewHolder to children of source, and
 * unbind clears them, throwing if they are already cleared.
 */
package com.brimevex.mall.business.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.ArticleViewpager;

public class GoodsDetailsAdapter$GoodsArticleViewHolder_ViewBinding implements Unbinder {
    private GoodsDetailsAdapter.GoodsArticleViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$GoodsArticleViewHolder_ViewBinding(GoodsDetailsAdapter.GoodsArticleViewHolder target, View source) {
        this.target = target;

        target.article_title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'article_title'", TextView.class);
        // The cards view must be the app's ArticleViewpager. Otherwise binding throws with the
        // field name article_cards.
        target.article_cards = Utils.findRequiredViewAsType(source, R.id.article_cards, "field 'article_cards'", ArticleViewpager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsAdapter.GoodsArticleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.article_title = null;
        target.article_cards = null;
    }
}
