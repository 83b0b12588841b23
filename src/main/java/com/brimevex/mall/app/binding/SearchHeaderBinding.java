/*
 * Declares the handles for a search header layout: a search container, the root constraint layout,
 * a scroll-change view and two right-side images. A subclass supplies these views to the
 * constructor. A bindable title field is declared, but no setter for it is declared here.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvelia.base.view.ScrollChangeView;

public abstract class SearchHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutSearch;
  /**
   * In SearchHeaderBindingImpl this field holds the binding's root view itself, which comes from
   * slot 0.
   */
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ScrollChangeView scrollView;
  @NonNull
  public final ImageView searchRight2Iv;
  @NonNull
  public final ImageView searchRightIv;
  /**
   * Set only through a subclass. SearchHeaderBindingImpl stores it without scheduling a rebind.
   */
  @Bindable
  protected String title;
  protected SearchHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      LinearLayout layoutSearch, ConstraintLayout rootLayout, ScrollChangeView scrollView,
      ImageView searchRight2Iv, ImageView searchRightIv) {
    // Subclasses pass 0 for localFieldCount when they observe no objects, which is the case in
    // SearchHeaderBindingImpl.
    super(bindingComponent, root, localFieldCount);
    this.layoutSearch = layoutSearch;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.searchRight2Iv = searchRight2Iv;
    this.searchRightIv = searchRightIv;
  }
}
