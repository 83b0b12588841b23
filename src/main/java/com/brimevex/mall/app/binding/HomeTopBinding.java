/*
 * Declares typed handles for a scrolling home top bar. It covers a title, back and search images,
 * top navigation and content areas, two scroll-change containers, three custom node views, a
 * spacer view, a tab indicator and a status bar spacer. A subclass passes the found views to the
 * constructor, which stores them as final fields. Two bindable values are declared: a title, and a
 * click listener whose setter subclasses must implement. HomeTopBindingImpl wires that listener to
 * the title, back and search views.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.brimevex.mall.frgt.v3.ui.V3HorizontalNodeView;
import com.brimevex.mall.frgt.v3.ui.V3SearchZoneHorizontalNodeView;
import com.brimevex.mall.frgt.v3.ui.V3VerticalNodeView;
import com.obvelia.base.view.ScrollChangeView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class HomeTopBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTv;
  @NonNull
  public final ImageView backIv;
  /**
   * This is a content container inside the layout, not the binding's root view. HomeTopBindingImpl
   * fills it from slot 6 and keeps the actual root in its own field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final V3VerticalNodeView verticalNodeView;
  @NonNull
  public final ImageView searchIv;
  @NonNull
  public final ImageView imageTopNav;
  @NonNull
  public final ScrollChangeView scrollInfos;
  @NonNull
  public final ScrollChangeView scrollSearch;
  @NonNull
  public final V3HorizontalNodeView horizontalNodeView;
  @NonNull
  public final V3SearchZoneHorizontalNodeView searchZoneHorizontalNodeView;
  @NonNull
  public final View spaceView;
  @NonNull
  public final MagicIndicator magicIndicator;
  @NonNull
  public final Space statusBarSpace;
  @Bindable
  protected String title;
  /**
   * A single listener shared by several views. A receiver has to tell them apart by the View
   * argument that onClick receives.
   */
  @Bindable
  protected View.OnClickListener clickHandler;
  protected HomeTopBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TextView titleTv, ImageView backIv, ConstraintLayout rootLayout,
      V3VerticalNodeView verticalNodeView, ImageView searchIv, ImageView imageTopNav,
      ScrollChangeView scrollInfos, ScrollChangeView scrollSearch,
      V3HorizontalNodeView horizontalNodeView,
      V3SearchZoneHorizontalNodeView searchZoneHorizontalNodeView, View spaceView,
      MagicIndicator magicIndicator, Space statusBarSpace) {
    // localFieldCount sizes the base class's table of observed objects. HomeTopBindingImpl passes
    // 0, because the title and listener are plain fields rather than observables.
    super(bindingComponent, root, localFieldCount);
    this.titleTv = titleTv;
    this.backIv = backIv;
    this.rootLayout = rootLayout;
    this.verticalNodeView = verticalNodeView;
    this.searchIv = searchIv;
    this.imageTopNav = imageTopNav;
    this.scrollInfos = scrollInfos;
    this.scrollSearch = scrollSearch;
    this.horizontalNodeView = horizontalNodeView;
    this.searchZoneHorizontalNodeView = searchZoneHorizontalNodeView;
    this.spaceView = spaceView;
    this.magicIndicator = magicIndicator;
    this.statusBarSpace = statusBarSpace;
  }
  /**
   * Implementations are expected to store the listener and schedule a rebind so the listener
   * reaches the views. HomeTopBindingImpl does this by setting dirty bit 0x1.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
