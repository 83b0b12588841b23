/*
 * Wires a user-info screen's views into an activity's fields and later removes that wiring. The
 * constructor looks up each required view under the given source view, assigns it to the activity,
 * and routes clicks on the avatar row to the activity's clickAvatar. unbind may then be called
 * once; it nulls those fields and detaches the click listener.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.RoundImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View avatarLayoutView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickNameTextView, "field 'nickname'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sexTextView, "field 'sex'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phone'", TextView.class);
    target.addr = Utils.findRequiredViewAsType(source, R.id.addrTextView, "field 'addr'", TextView.class);
    target.birth = Utils.findRequiredViewAsType(source, R.id.birthTextView, "field 'birth'", TextView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.signTextView, "field 'sign'", TextView.class);
    target.mTvBindNO = Utils.findRequiredViewAsType(source, R.id.tv_bind_no, "field 'mTvBindNO'", TextView.class);
    target.sync = Utils.findRequiredViewAsType(source, R.id.sync, "field 'sync'", TextView.class);
    // The avatar row is looked up only to attach a listener, so no activity field receives it. It
    // is kept in avatarLayoutView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'clickAvatar'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAvatar(v);
      }
    });
    avatarLayoutView = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.avatar = null;
    target.sex = null;
    target.phone = null;
    target.addr = null;
    target.birth = null;
    target.sign = null;
    target.mTvBindNO = null;
    target.sync = null;

    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
  }
}
