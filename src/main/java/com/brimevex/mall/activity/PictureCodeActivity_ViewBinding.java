/*
 * ButterKnife binding for PictureCodeActivity: the constructor fills its four view fields from the
 * source view and wires the refresh and input_del buttons to clickRefresh and clickDel through
 * debouncing listeners. It keeps both clickable views so unbind() can detach their listeners.
 * Unbind then nulls the activity's fields, and a second call throws.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.PictureCodeInputView;

public class PictureCodeActivity_ViewBinding implements Unbinder {
  private PictureCodeActivity target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View pictureCodeRefreshView;

  private View inputDelView;

  @UiThread
  public PictureCodeActivity_ViewBinding(final PictureCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mPictureCodeIv = Utils.findRequiredViewAsType(source, R.id.picture_code_iv, "field 'mPictureCodeIv'", ImageView.class);
    // The refresh view serves as both a field and a click source. One lookup with a combined
    // description gives an error message that names both uses, and castView then checks its type.
    view = Utils.findRequiredView(source, R.id.picture_code_refresh, "field 'mPictureCodeRefresh' and method 'clickRefresh'");
    target.mPictureCodeRefresh = Utils.castView(view, R.id.picture_code_refresh, "field 'mPictureCodeRefresh'", ImageView.class);
    pictureCodeRefreshView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity's
    // clickRefresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRefresh(clicked);
      }
    });
    target.mPictureCodeView = Utils.findRequiredViewAsType(source, R.id.picture_code_view, "field 'mPictureCodeView'", PictureCodeInputView.class);
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTv'", TextView.class);
    // input_del has no field in the activity. It is looked up only to attach the clickDel
    // listener.
    view = Utils.findRequiredView(source, R.id.input_del, "method 'clickDel'");
    inputDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickDel(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureCodeActivity target = this.target;
    // Guards against double unbinding, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPictureCodeIv = null;
    target.mPictureCodeRefresh = null;
    target.mPictureCodeView = null;
    target.mErrorTv = null;

    // Listeners are removed so the views no longer hold references to the activity through the
    // anonymous listeners.
    pictureCodeRefreshView.setOnClickListener(null);
    pictureCodeRefreshView = null;
    inputDelView.setOnClickListener(null);
    inputDelView = null;
  }
}
