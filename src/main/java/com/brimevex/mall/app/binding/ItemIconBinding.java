/*
 * Holds the icon and label views of an icon item layout and a bindable NavTitleViewModel item; a
 * subclass passes both views and its observed-field count through the constructor, which forwards
 * binding component, root and count to ViewDataBinding.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.frgt.vm.NavTitleViewModel;

public abstract class ItemIconBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @Bindable
  protected NavTitleViewModel mItem;

  protected ItemIconBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }
}
