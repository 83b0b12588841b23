/*
 * Holds direct references to the five views of the dispatcher home page layout and the
 * HPDispatcherVO model bound to them. A subclass passes the views to the constructor. The
 * constructor forwards the binding component, root and observed-field count to ViewDataBinding,
 * then stores each view in a public final field. The subclass also implements setDispatcher to
 * store the model.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brimevex.mall.frgt.adapter.GroupConsumerDispatcherViewPager;
import com.brimevex.mall.frgt.vm.HPDispatcherVO;

public abstract class HomePageDispatcherBinding extends ViewDataBinding {
  @NonNull
  public final GroupConsumerDispatcherViewPager contentPager;

  @NonNull
  public final RelativeLayout floatContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final FrameLayout topNavContent;

  /**
   * Assigned through setDispatcher and may hold null.
   */
  @Bindable
  protected HPDispatcherVO mDispatcher;

  protected HomePageDispatcherBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, GroupConsumerDispatcherViewPager contentPager,
      RelativeLayout floatContainer, ConstraintLayout rootLayout, ImageView headerBg,
      FrameLayout topNavContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentPager = contentPager;
    this.floatContainer = floatContainer;
    this.rootLayout = rootLayout;
    this.headerBg = headerBg;
    this.topNavContent = topNavContent;
  }

  /**
   * Null is accepted, as the annotation allows, to detach the model.
   */
  public abstract void setDispatcher(@Nullable HPDispatcherVO dispatcher);
}
