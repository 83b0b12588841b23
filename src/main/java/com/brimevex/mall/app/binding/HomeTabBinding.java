/*
 * Declares the view handles for a home tab header layout: a status bar spacer, a search wrapper, a
 * custom tab container, a tab indicator and a right-side image. A subclass supplies the concrete
 * views to the constructor. A bindable title field is declared here, but no public setter for it
 * exists at this level.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.brimevex.mall.view.TranslationViewGroup;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class HomeTabBinding extends ViewDataBinding {
  @NonNull
  public final TranslationViewGroup homeTabLayout;
  @NonNull
  public final MagicIndicator magicIndicator;
  @NonNull
  public final ImageView navRightIv;
  @NonNull
  public final LinearLayout searchWrapper;
  @NonNull
  public final Space statusBarSpace;
  /**
   * Filled only by a subclass setter. In HomeTabBindingImpl that setter never marks the binding
   * dirty, so a new title alone does not schedule a rebind.
   */
  @Bindable
  protected String title;
  protected HomeTabBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TranslationViewGroup homeTabLayout, MagicIndicator magicIndicator, ImageView navRightIv,
      LinearLayout searchWrapper, Space statusBarSpace) {
    // The base class records the root view and reserves localFieldCount observer slots before the
    // views are stored. HomeTabBindingImpl passes 0 because it watches no observable objects.
    super(bindingComponent, root, localFieldCount);
    this.homeTabLayout = homeTabLayout;
    this.magicIndicator = magicIndicator;
    this.navRightIv = navRightIv;
    this.searchWrapper = searchWrapper;
    this.statusBarSpace = statusBarSpace;
  }
}
