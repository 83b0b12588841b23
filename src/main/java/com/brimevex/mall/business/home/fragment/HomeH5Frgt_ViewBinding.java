/*
 * Connects HomeH5Frgt's title bar and web view wrapper fields to views found by id in the given
 * root, and sets both back to null on unbind.
 */
package com.brimevex.mall.business.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.brimevex.mall.view.title.MTTitleView;

public class HomeH5Frgt_ViewBinding implements Unbinder {
    private HomeH5Frgt target;

    @UiThread
    public HomeH5Frgt_ViewBinding(HomeH5Frgt target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the root or the view has a
        // different type.
        target.mtTitleView = Utils.findRequiredViewAsType(source, R.id.mtTitleView, "field 'mtTitleView'", MTTitleView.class);
        target.webViewWrapper = Utils.findRequiredViewAsType(source, R.id.webViewWrapper, "field 'webViewWrapper'", WebViewWrapper.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeH5Frgt target = this.target;
        // Unbinding is allowed once; the target is cleared first so a second call throws instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtTitleView = null;
        target.webViewWrapper = null;
    }
}
