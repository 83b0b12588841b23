/*
 * Connects ForgetPasswordActivity's view fields and click methods to its layout. The constructor
 * finds each view by id in source, casts it to the field's type, stores it on the target and
 * attaches debounced listeners that forward clicks to the activity's methods. unbind undoes this
 * by clearing the fields and listeners, and it may run only once per binding because a second call
 * throws.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, and that null is how a repeated unbind is detected.
   */
  private ForgetPasswordActivity target;

  /**
   * These views are kept so that unbind can detach their click listeners.
   */
  private View validationCodeView;
  private View registerView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.mForgetUserName = Utils.findRequiredViewAsType(source, R.id.forget_username, "field 'mForgetUserName'", EditText.class);
    target.mForgetVerificationCode = Utils.findRequiredViewAsType(source, R.id.forget_verification_code, "field 'mForgetVerificationCode'", EditText.class);
    target.mForgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'mForgetPassword'", EditText.class);
    // One view serves both a field and a click method, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.forget_get_validation_code, "field 'mForgetGetVerificationCode' and method 'getValidationCodeClick'");
    target.mForgetGetVerificationCode = Utils.castView(view, R.id.forget_get_validation_code, "field 'mForgetGetVerificationCode'", Button.class);
    validationCodeView = view;
    // The debouncing listener suppresses rapid repeat clicks so the handler is not called twice
    // from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.getValidationCodeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_btn, "field 'mForgetRegisterBtn' and method 'forgetOnClick'");
    target.mForgetRegisterBtn = Utils.castView(view, R.id.forget_btn, "field 'mForgetRegisterBtn'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forgetOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields cleared, the activity's null checks in updateCountdown return early.
    target.mForgetUserName = null;
    target.mForgetVerificationCode = null;
    target.mForgetPassword = null;
    target.mForgetGetVerificationCode = null;
    target.mForgetRegisterBtn = null;

    // Removing the listeners drops the views' references back to the activity.
    validationCodeView.setOnClickListener(null);
    validationCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
