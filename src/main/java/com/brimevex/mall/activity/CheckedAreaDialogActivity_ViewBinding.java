/*
 * Looks up the twelve views of CheckedAreaDialogActivity's address form under a given root and
 * stores each in the matching field of the target. Each lookup uses findRequiredViewAsType, which
 * raises an error naming the field when the id is missing or the view has another type. No
 * listeners are attached here, so click handling must be set up by the activity itself. unbind
 * nulls every bound field after clearing target, so the views can be released. It may be called
 * only once.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class CheckedAreaDialogActivity_ViewBinding implements Unbinder {
  private CheckedAreaDialogActivity target;

  @UiThread
  public CheckedAreaDialogActivity_ViewBinding(CheckedAreaDialogActivity target, View source) {
    this.target = target;

    // The string argument only names the field in the error raised when the lookup fails.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'btnSubmit'", Button.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.select, "field 'txtLocation'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'etDetail'", EditText.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.imgContacts = Utils.findRequiredViewAsType(source, R.id.imgContacts, "field 'imgContacts'", ImageView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.imgLocation, "field 'imgLocation'", ImageView.class);
    target.addressSwitchView = Utils.findRequiredViewAsType(source, R.id.default_address_switch, "field 'addressSwitchView'", Switch.class);
    target.addressTagsView = Utils.findRequiredViewAsType(source, R.id.address_tag_list_view, "field 'addressTagsView'", RecyclerView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_ll, "field 'editLayout'", FrameLayout.class);
    target.addressTagLayout = Utils.findRequiredViewAsType(source, R.id.address_tag_ll, "field 'addressTagLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckedAreaDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the check above.
    this.target = null;

    target.btnSubmit = null;
    target.txtLocation = null;
    target.etName = null;
    target.etPhone = null;
    target.etDetail = null;
    target.imgDelete = null;
    target.imgContacts = null;
    target.imgLocation = null;
    target.addressSwitchView = null;
    target.addressTagsView = null;
    target.editLayout = null;
    target.addressTagLayout = null;
  }
}
