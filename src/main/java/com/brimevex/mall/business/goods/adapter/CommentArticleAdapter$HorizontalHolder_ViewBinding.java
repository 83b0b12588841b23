/*
 * Connects a comment-media row's container and image views to the fields of
 * CommentArticleAdapter.HorizontalHolder, looking them up within the row's item view; unbind()
 * clears both fields and can be called only once.
 */
package com.brimevex.mall.business.goods.adapter;

import com.brimevex.mall.app.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;


public class CommentArticleAdapter$HorizontalHolder_ViewBinding implements Unbinder {
  private CommentArticleAdapter.HorizontalHolder target;

  /**
   * Both lookups are required, so inflating a row layout without either id throws
   * IllegalStateException here.
   */
  @UiThread
  public CommentArticleAdapter$HorizontalHolder_ViewBinding(CommentArticleAdapter.HorizontalHolder target,
      View source) {
    this.target = target;

    target.goods_details_comment_article_layout = Utils.findRequiredViewAsType(source, R.id.goods_details_comment_article_layout, "field 'goods_details_comment_article_layout'", LinearLayout.class);
    target.goods_details_comment_article_icon = Utils.findRequiredViewAsType(source, R.id.goods_details_comment_article_icon, "field 'goods_details_comment_article_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentArticleAdapter.HorizontalHolder target = this.target;
    // Clearing the target marks this binding as used up; calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goods_details_comment_article_layout = null;
    target.goods_details_comment_article_icon = null;
  }
}
