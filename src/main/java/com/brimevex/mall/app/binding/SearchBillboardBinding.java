/*
 * Declares the handles for a search billboard row: a title, an icon, a subtitle and an action
 * label. It also declares a bindable view model. A subclass supplies the four views to the
 * constructor and implements setViewModel, which is the only entry point for the model.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.business.search.model.SearchBillboardViewModel;

public abstract class SearchBillboardBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTv;
  @NonNull
  public final ImageView iconIv;
  @NonNull
  public final TextView subtitleTv;
  @NonNull
  public final TextView actionTv;
  /**
   * The protected field holds whatever model was last set through setViewModel.
   */
  @Bindable
  protected SearchBillboardViewModel viewModel;
  protected SearchBillboardBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView titleTv, ImageView iconIv, TextView subtitleTv,
      TextView actionTv) {
    super(bindingComponent, root, localFieldCount);
    this.titleTv = titleTv;
    this.iconIv = iconIv;
    this.subtitleTv = subtitleTv;
    this.actionTv = actionTv;
  }
  /**
   * Implementations decide how the model's values reach the four views. This abstract class only
   * declares the setter.
   */
  public abstract void setViewModel(@Nullable SearchBillboardViewModel viewModel);
}
