/*
 * ButterKnife view binding for OrderMineActivity: the constructor looks up the view pager and the
 * MagicIndicator under the given source view and stores them in the activity's fields, and
 * unbind() later sets those fields back to null. Each binding object can be unbound only once.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderMineActivity_ViewBinding implements Unbinder {
  private OrderMineActivity target;

  @UiThread
  public OrderMineActivity_ViewBinding(OrderMineActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id, or holding a view of another type,
    // fails here instead of leaving the field null. The fully qualified R refers to the same class
    // as the imported one.
    target.mViewPager = Utils.findRequiredViewAsType(source, com.brimevex.mall.app.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMineActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magicIndicator = null;
  }
}
