/*
 * Binds SettingActivity's seven @BindView fields to views found in a source view and clears them
 * again on unbind; the binding happens once, in the constructor on the UI thread.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or, for the typed lookups, if the view has the
        // wrong class; the quoted field name goes into that error.
        target.itemsLayout = Utils.findRequiredViewAsType(source, R.id.itemsLayout, "field 'itemsLayout'", ViewGroup.class);
        target.mLayoutDebug = Utils.findRequiredView(source, R.id.layout_debug, "field 'mLayoutDebug'");
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        target.mLayoutCache = Utils.findRequiredView(source, R.id.layout_cache, "field 'mLayoutCache'");
        target.mTvCachelength = Utils.findRequiredViewAsType(source, R.id.tv_cacheLength, "field 'mTvCachelength'", TextView.class);
        target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
        target.button = Utils.findRequiredView(source, R.id.logout, "field 'button'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws, since target is nulled on the first. Afterwards the activity's
        // fields are null, which is why callbacks such as loadCacheSize check them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemsLayout = null;
        target.mLayoutDebug = null;
        target.mTvVersion = null;
        target.mLayoutCache = null;
        target.mTvCachelength = null;
        target.mTvNotice = null;
        target.button = null;
    }
}
