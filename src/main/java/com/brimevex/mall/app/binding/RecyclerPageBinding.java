/*
 * Holds the views of a list page layout and a bindable String title. The views include a
 * SmartRefreshLayout, a RecyclerView, a ScrollDispatcherLayout, a ScrollableBgLayout, image views
 * and a Space. The constructor forwards the binding component, root and observed-field count to
 * ViewDataBinding and stores each view in a public final field for direct access by callers. The
 * title is assigned by the subclass setter.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.solrato.libs.ScrollDispatcherLayout;
import com.brimevex.mall.view.skin.ScrollableBgLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RecyclerPageBinding extends ViewDataBinding {
  @NonNull
  public final TextView backTop;

  @NonNull
  public final Space floatSpace;

  @NonNull
  public final RecyclerView homeRecycler;

  @NonNull
  public final ScrollDispatcherLayout nestedDispatcher;

  @NonNull
  public final ImageView redBag;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ScrollableBgLayout scrollableBg;

  @NonNull
  public final ImageView sideFloat;

  /**
   * RecyclerPageBindingImpl stores this value without writing it to any view; null is kept as
   * given.
   */
  @Bindable
  protected String mTitle;

  protected RecyclerPageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView backTop, Space floatSpace, RecyclerView homeRecycler,
      ScrollDispatcherLayout nestedDispatcher, ImageView redBag, SmartRefreshLayout refreshLayout,
      ScrollableBgLayout scrollableBg, ImageView sideFloat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backTop = backTop;
    this.floatSpace = floatSpace;
    this.homeRecycler = homeRecycler;
    this.nestedDispatcher = nestedDispatcher;
    this.redBag = redBag;
    this.refreshLayout = refreshLayout;
    this.scrollableBg = scrollableBg;
    this.sideFloat = sideFloat;
  }
}
