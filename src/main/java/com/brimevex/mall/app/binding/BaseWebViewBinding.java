/*
 * Abstract data-binding base for a web page screen: it holds a bindable url and the web view and
 * title bar that a subclass finds in the inflated layout and passes to the constructor.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.brimevex.mall.view.TitleBarView;
import com.tencent.smtt.sdk.WebView;

public abstract class BaseWebViewBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected String url;

    // views
    @NonNull
    public final WebView webView;
    @NonNull
    public final TitleBarView titleBar;


    /**
     * _localFieldCount is the number of observed fields the subclass tracks; WebViewBinding passes
     * 0.
     */
    protected BaseWebViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                 WebView webView,
                                 TitleBarView titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.titleBar = titleBar;
    }

}
