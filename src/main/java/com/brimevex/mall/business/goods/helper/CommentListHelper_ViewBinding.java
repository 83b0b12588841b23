/*
 * Binds the four views of a comment list screen from a root view into fields of the target helper,
 * and clears them again on unbind. The constructor fills every field up front, and unbind nulls
 * each one.
 */
package com.brimevex.mall.business.goods.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentListHelper_ViewBinding implements Unbinder {
  private CommentListHelper target;

  @UiThread
  public CommentListHelper_ViewBinding(CommentListHelper target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view has another type, so a layout
    // change fails here and not later.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBarView'", TitleBarView.class);
    target.mBackTop = Utils.findRequiredViewAsType(source, R.id.back_top, "field 'mBackTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListHelper target = this.target;
    // A second call to unbind throws instead of passing silently, because the target reference is
    // dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTitleBarView = null;
    target.mBackTop = null;
  }
}
