/*
 * Butter Knife binding for ChannelFrgt. The constructor looks up eight views in source by R2 id,
 * casts each to its field's declared type and assigns it to the fragment. unbind then sets those
 * same fields back to null. A view that is absent or of another type makes findRequiredViewAsType
 * throw, and the message names the field. Construct it on the UI thread, and unbind at most once.
 */
package com.brimevex.mall.business.channel.frgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.channel.view.ChannelSuspensionView;
import com.brimevex.mall.business.channel.view.PriceSectionView;
import com.brimevex.mall.business.channel.view.SortDataView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.solrato.libs.ScrollDispatcherLayout;

/**
 * Binds the channel page views by id; a missing view makes the constructor throw.
 */
public class ChannelFrgt_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private ChannelFrgt target;

  @UiThread
  public ChannelFrgt_ViewBinding(ChannelFrgt target, View source) {
    this.target = target;

    // The quoted string is used only to describe the field in the exception thrown when the lookup
    // fails.
    target.channel_recycler_view = Utils.findRequiredViewAsType(source, R2.id.channel_recycler_view, "field 'channel_recycler_view'", RecyclerView.class);
    target.layoutView = Utils.findRequiredViewAsType(source, R2.id.layout_view, "field 'layoutView'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R2.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R2.id.stickyLayout, "field 'stickyLayout'", SortDataView.class);
    target.back_top = Utils.findRequiredViewAsType(source, R2.id.back_top, "field 'back_top'", TextView.class);
    target.channel_suspension_layout = Utils.findRequiredViewAsType(source, R2.id.channel_suspension_layout, "field 'channel_suspension_layout'", ChannelSuspensionView.class);
    target.scrollDispatcherLayout = Utils.findRequiredViewAsType(source, R2.id.scrollDispatcherLayout, "field 'scrollDispatcherLayout'", ScrollDispatcherLayout.class);
    target.priceSectionView = Utils.findRequiredViewAsType(source, R2.id.priceSectionView, "field 'priceSectionView'", PriceSectionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFrgt target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any later unbind call throws even though the fields below
    // are still being cleared.
    this.target = null;

    // Clearing every bound field leaves the fragment holding no references to the unbound views.
    target.channel_recycler_view = null;
    target.layoutView = null;
    target.refreshLayout = null;
    target.stickyLayout = null;
    target.back_top = null;
    target.channel_suspension_layout = null;
    target.scrollDispatcherLayout = null;
    target.priceSectionView = null;
  }
}
