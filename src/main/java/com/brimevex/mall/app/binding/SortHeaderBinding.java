/*
 * Holds the twelve views of a sorted list header layout and three bindable inputs: a title click
 * listener, a status click listener and an integer sort index. The constructor forwards the
 * binding component, root and observed-field count to ViewDataBinding and stores each view.
 * SortHeaderBindingImpl implements the abstract setters. Each one stores its input, marks it dirty
 * and requests a rebind, and the rebind attaches the listeners and shows or hides sortBar.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.libs.ScrollDispatcherLayout;
import com.brimevex.mall.view.sticky.StickyTabRecyclerViewWrapper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class SortHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView sortTitle;

  @NonNull
  public final TextView tabLabel;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollDispatcherLayout scrollDispatcher;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StickyTabRecyclerViewWrapper stickyTabWrapper;

  @NonNull
  public final LinearLayout sortBar;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final ConstraintLayout sortContainer;

  @NonNull
  public final ImageView sortArrow;

  @NonNull
  public final TextView sortStatus;

  /**
   * Attached to sortTitle when bound; null removes any listener there.
   */
  @Bindable
  protected View.OnClickListener mTitleClickListener;

  /**
   * Shared by tabLabel, sortLabel and sortContainer, so a click on any of the three reaches the
   * same listener.
   */
  @Bindable
  protected View.OnClickListener mStatusClickListener;

  /**
   * Defaults to 0, the one value for which sortBar is shown.
   */
  @Bindable
  protected int mSortIndex;

  protected SortHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView sortTitle, TextView tabLabel, ConstraintLayout rootLayout,
      RecyclerView recyclerView, ScrollDispatcherLayout scrollDispatcher,
      SmartRefreshLayout refreshLayout, StickyTabRecyclerViewWrapper stickyTabWrapper,
      LinearLayout sortBar, TextView sortLabel, ConstraintLayout sortContainer, ImageView sortArrow,
      TextView sortStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sortTitle = sortTitle;
    this.tabLabel = tabLabel;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.scrollDispatcher = scrollDispatcher;
    this.refreshLayout = refreshLayout;
    this.stickyTabWrapper = stickyTabWrapper;
    this.sortBar = sortBar;
    this.sortLabel = sortLabel;
    this.sortContainer = sortContainer;
    this.sortArrow = sortArrow;
    this.sortStatus = sortStatus;
  }

  public abstract void setTitleClickListener(@Nullable View.OnClickListener titleClickListener);

  public abstract void setStatusClickListener(@Nullable View.OnClickListener statusClickListener);

  /**
   * Any value other than 0 hides sortBar on the next binding pass.
   */
  public abstract void setSortIndex(int sortIndex);
}
