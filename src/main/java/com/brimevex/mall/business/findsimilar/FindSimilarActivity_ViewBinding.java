/*
 * Binds FindSimilarActivity's views from its window. The constructor looks up the space and
 * back-to-top views, failing if either one is missing, and attaches a debounced click listener
 * that calls clickBackTop. unbind clears both fields and the listener and may run only once; a
 * second call throws.
 */
package com.brimevex.mall.business.findsimilar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinotia.imui.R;

public class FindSimilarActivity_ViewBinding implements Unbinder {
  private FindSimilarActivity target;

  private View backTopView;

  @UiThread
  public FindSimilarActivity_ViewBinding(FindSimilarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindSimilarActivity_ViewBinding(final FindSimilarActivity target, View source) {
    this.target = target;

    target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_top, "field 'back_top' and method 'clickBackTop'");
    target.back_top = Utils.castView(view, R.id.back_top, "field 'back_top'", TextView.class);
    // Kept so unbind can still remove the click listener after the activity's field has been
    // cleared.
    backTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackTop(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSimilarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpace = null;
    target.back_top = null;

    backTopView.setOnClickListener(null);
    backTopView = null;
  }
}
