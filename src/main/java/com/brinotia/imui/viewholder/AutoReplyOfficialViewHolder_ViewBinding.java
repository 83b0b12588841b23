/*
 * Binds the auto-reply official view holder's fields to views found by resource id inside a source
 * view, then clears them again on unbind. The constructor fills all seven fields in one pass, and
 * unbind nulls the same seven. Unbind can run only once per binding, because a second call throws.
 */
package com.brinotia.imui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinotia.imui.R;
import com.solrato.lib_avgmargin.AvgMarginLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AutoReplyOfficialViewHolder_ViewBinding implements Unbinder {
  private AutoReplyOfficialViewHolder target;

  @UiThread
  public AutoReplyOfficialViewHolder_ViewBinding(AutoReplyOfficialViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the source view; the typed
    // variants below also check the view's class.
    target.grayBg = Utils.findRequiredView(source, R.id.grayBg, "field 'grayBg'");
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtSlogan = Utils.findRequiredViewAsType(source, R.id.txtSlogan, "field 'txtSlogan'", TextView.class);
    target.avgLayout = Utils.findRequiredViewAsType(source, R.id.avgLayout, "field 'avgLayout'", AvgMarginLayout.class);
    target.scrollViewH = Utils.findRequiredViewAsType(source, R.id.scrollViewH, "field 'scrollViewH'", HorizontalScrollView.class);
    target.changeTabView = Utils.findRequiredViewAsType(source, R.id.change_tab_tv, "field 'changeTabView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoReplyOfficialViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled, so the binding stops pointing
    // at the holder even though the field-clearing lines follow.
    this.target = null;

    target.grayBg = null;
    target.indicator = null;
    target.recyclerView = null;
    target.txtSlogan = null;
    target.avgLayout = null;
    target.scrollViewH = null;
    target.changeTabView = null;
  }
}
