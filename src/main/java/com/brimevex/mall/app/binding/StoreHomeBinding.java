/*
 * Abstract data binding for the store home screen. It keeps the bindable view model and click
 * listener and final references to the screen's views, which a subclass such as
 * StoreHomeBindingImpl looks up and hands to the constructor. Of these views, StoreHomeBindingImpl
 * writes data only to tabLeft, tabRight, titleText, subtitleText and the included topNavigation;
 * the rest are only held here.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class StoreHomeBinding extends ViewDataBinding {
  // variables
    @Bindable
    protected com.brimevex.mall.store.vm.StoreViewModel viewModel;
    /**
     * Shared by both tabs, the title and the included navigation bar; StoreHomeBindingImpl sets it
     * on all four when it changes.
     */
    @Bindable
    protected android.view.View.OnClickListener clickListener;

  // views
  @NonNull
  public final android.widget.ImageView goodMallLabel;
  @NonNull
  public final android.widget.TextView tabLeft;
  @NonNull
  public final android.widget.TextView tabRight;
  @NonNull
  public final android.support.constraint.ConstraintLayout contentLayout;
  /**
   * Binding of an included layout rather than a plain view; it is bound along with this one.
   */
  @NonNull
  public final com.brimevex.mall.app.binding.StoreBinding topNavigation;
  @NonNull
  public final android.support.v7.widget.RecyclerView couponRecycler;
  @NonNull
  public final android.widget.RelativeLayout danmuContent;
  @NonNull
  public final com.brimevex.mall.store.ui.StoreTranslationView headerZone;
  @NonNull
  public final android.widget.ImageView mallHeaderBg;
  @NonNull
  public final com.brimevex.mall.store.ui.StoreBgConsumerView mallHeaderConsumer;
  @NonNull
  public final android.widget.LinearLayout mallScore;
  @NonNull
  public final com.brimevex.mall.store.ui.StoreAlphaConsumerView pureColorContent;
  @NonNull
  public final android.view.View pureColorView;
  @NonNull
  public final com.brimevex.mall.store.ui.StoreAlphaAndScaleConsumerView pureMoveZone;
  @NonNull
  public final com.brimevex.mall.view.RatingBar ratingBar;
  @NonNull
  public final android.widget.Space statusLayout;
  @NonNull
  public final com.brimevex.mall.store.ui.SimpleVerticalConsumeView tabDivider;
  @NonNull
  public final com.brimevex.mall.store.ui.StoreTabTranslationView tabTranslation;
  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final android.widget.TextView mallScoreText;
  @NonNull
  public final android.widget.TextView subtitleText;
  @NonNull
  public final android.support.v4.view.ViewPager viewPager;
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

  /**
   * _localFieldCount is the number of observed slots; StoreHomeBindingImpl passes 2, one for the
   * view model and one for topNavigation.
   */
  protected StoreHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView goodMallLabel
      , android.widget.TextView tabLeft
      , android.widget.TextView tabRight
      , android.support.constraint.ConstraintLayout contentLayout
      , com.brimevex.mall.app.binding.StoreBinding topNavigation
      , android.support.v7.widget.RecyclerView couponRecycler
      , android.widget.RelativeLayout danmuContent
      , com.brimevex.mall.store.ui.StoreTranslationView headerZone
      , android.widget.ImageView mallHeaderBg
      , com.brimevex.mall.store.ui.StoreBgConsumerView mallHeaderConsumer
      , android.widget.LinearLayout mallScore
      , com.brimevex.mall.store.ui.StoreAlphaConsumerView pureColorContent
      , android.view.View pureColorView
      , com.brimevex.mall.store.ui.StoreAlphaAndScaleConsumerView pureMoveZone
      , com.brimevex.mall.view.RatingBar ratingBar
      , android.widget.Space statusLayout
      , com.brimevex.mall.store.ui.SimpleVerticalConsumeView tabDivider
      , com.brimevex.mall.store.ui.StoreTabTranslationView tabTranslation
      , android.widget.TextView titleText
      , android.widget.TextView mallScoreText
      , android.widget.TextView subtitleText
      , android.support.v4.view.ViewPager viewPager
      , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodMallLabel = goodMallLabel;
    this.tabLeft = tabLeft;
    this.tabRight = tabRight;
    this.contentLayout = contentLayout;
    this.topNavigation = topNavigation;
    // Makes this binding the container of the navigation bar's binding, so a rebind request from
    // the child is routed here and the child is rebound from this binding.
    setContainedBinding(this.topNavigation);
    this.couponRecycler = couponRecycler;
    this.danmuContent = danmuContent;
    this.headerZone = headerZone;
    this.mallHeaderBg = mallHeaderBg;
    this.mallHeaderConsumer = mallHeaderConsumer;
    this.mallScore = mallScore;
    this.pureColorContent = pureColorContent;
    this.pureColorView = pureColorView;
    this.pureMoveZone = pureMoveZone;
    this.ratingBar = ratingBar;
    this.statusLayout = statusLayout;
    this.tabDivider = tabDivider;
    this.tabTranslation = tabTranslation;
    this.titleText = titleText;
    this.mallScoreText = mallScoreText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
    this.magicIndicator = magicIndicator;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind; StoreHomeBindingImpl also
   * observes the view model and refreshes the texts and the left tab's selected state when it
   * reports changes.
   */
  public abstract void setViewModel(@Nullable com.brimevex.mall.store.vm.StoreViewModel viewModel);
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
