/*
 * Holds the single status TextView of a status item layout and its bindable NavTitleViewModel
 * item. ItemStatusBindingImpl implements the abstract setter to store the model and refresh the
 * text from it.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.frgt.vm.NavTitleViewModel;

public abstract class ItemStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView statusText;

  @Bindable
  protected NavTitleViewModel mItem;

  protected ItemStatusBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusText = statusText;
  }

  /**
   * Null is allowed; the item then shows no title and the unselected style.
   */
  public abstract void setItem(@Nullable NavTitleViewModel item);
}
