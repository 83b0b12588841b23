/*
 * Looks up the seven view fields of a OneColumnAdapter.OneColumnHolder in its item view and sets
 * them all back to null on unbind. The holder's fields are therefore valid only between the
 * constructor and unbind.
 */
package com.brimevex.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.RoundImageView;

public class OneColumnAdapter$OneColumnHolder_ViewBinding implements Unbinder {
  private OneColumnAdapter.OneColumnHolder target;

  @UiThread
  public OneColumnAdapter$OneColumnHolder_ViewBinding(OneColumnAdapter.OneColumnHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, makes
    // Utils.findRequiredViewAsType fail inside this constructor with the quoted field name in the
    // error.
    target.mOneColumnIcon = Utils.findRequiredViewAsType(source, R.id.one_column_icon, "field 'mOneColumnIcon'", ImageView.class);
    target.mOneColumnText = Utils.findRequiredViewAsType(source, R.id.one_column_text, "field 'mOneColumnText'", TextView.class);
    target.mOneColumnPrice = Utils.findRequiredViewAsType(source, R.id.one_column_price, "field 'mOneColumnPrice'", TextView.class);
    target.mOneColumnNum = Utils.findRequiredViewAsType(source, R.id.one_column_num, "field 'mOneColumnNum'", TextView.class);
    // The button and the two RoundImageView fields are typed lookups as well, so the row layout
    // must declare those ids with compatible view classes.
    target.mSpellListBtn = Utils.findRequiredViewAsType(source, R.id.spelling_list_btn, "field 'mSpellListBtn'", Button.class);
    target.mOneColumnRoundImageOne = Utils.findRequiredViewAsType(source, R.id.one_column_round_image_one, "field 'mOneColumnRoundImageOne'", RoundImageView.class);
    target.mOneColumnRoundImageTwo = Utils.findRequiredViewAsType(source, R.id.one_column_round_image_two, "field 'mOneColumnRoundImageTwo'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneColumnAdapter.OneColumnHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind finds null and throws IllegalStateException
    // rather than clearing the fields again.
    this.target = null;

    target.mOneColumnIcon = null;
    target.mOneColumnText = null;
    target.mOneColumnPrice = null;
    target.mOneColumnNum = null;
    target.mSpellListBtn = null;
    target.mOneColumnRoundImageOne = null;
    target.mOneColumnRoundImageTwo = null;
  }
}
