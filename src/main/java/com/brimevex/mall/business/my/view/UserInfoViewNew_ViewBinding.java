/*
 * Assigns the nine view fields of UserInfoViewNew from a source view tree by id and sets them to
 * null again on unbind. ButterKnife.bind in the view's onFinishInflate reaches this class with the
 * view itself as the source.
 */
package com.brimevex.mall.business.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class UserInfoViewNew_ViewBinding implements Unbinder {
  private UserInfoViewNew target;

  @UiThread
  public UserInfoViewNew_ViewBinding(UserInfoViewNew target) {
    // The target itself is the tree searched, which fits a custom view that holds its own
    // children.
    this(target, target);
  }

  @UiThread
  public UserInfoViewNew_ViewBinding(UserInfoViewNew target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws at bind time instead
    // of leaving the field null.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtPrimeState = Utils.findRequiredViewAsType(source, R.id.txtPrimeState, "field 'txtPrimeState'", TextView.class);
    target.imgSignIcon = Utils.findRequiredViewAsType(source, R.id.imgSignIcon, "field 'imgSignIcon'", ImageView.class);
    target.txtSignTip = Utils.findRequiredViewAsType(source, R.id.txtSignTip, "field 'txtSignTip'", TextView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.signLayout, "field 'signLayout'", LinearLayout.class);
    target.loggedInLayout = Utils.findRequiredViewAsType(source, R.id.loggedInLayout, "field 'loggedInLayout'", RelativeLayout.class);
    target.loggedOutLayout = Utils.findRequiredViewAsType(source, R.id.loggedOutLayout, "field 'loggedOutLayout'", LinearLayout.class);
    target.vipCardLayout = Utils.findRequiredViewAsType(source, R.id.vipCardLayout, "field 'vipCardLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoViewNew target = this.target;
    // A second unbind throws because target is nulled on the first; afterwards every view field is
    // null, so setData would find no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeader = null;
    target.txtUserName = null;
    target.txtPrimeState = null;
    target.imgSignIcon = null;
    target.txtSignTip = null;
    target.signLayout = null;
    target.loggedInLayout = null;
    target.loggedOutLayout = null;
    target.vipCardLayout = null;
  }
}
