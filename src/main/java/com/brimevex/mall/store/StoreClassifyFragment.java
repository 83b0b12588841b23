/*
 * Shows a store's category page as a web page inside the fragment's loading pager. newInstance
 * puts the url into the arguments, and onCreate reads it back. createSuccessView builds the web
 * view wrapper and binds this fragment to it as its page, and loadData then starts loading the
 * url. The web view's start, finish and error callbacks drive the pager's loading, success and
 * error states, and the web view is released when the fragment is destroyed.
 */
package com.brimevex.mall.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.brimevex.mall.frgt.BaseFrgt;
import com.brimevex.mall.view.LoadingPager;
import com.brimevex.mall.webview.WebViewPage;
import com.brimevex.mall.webview.bean.WebViewTitleItem;
import com.report.PageInfo;

import java.util.Map;

public class StoreClassifyFragment extends BaseFrgt implements WebViewPage {

    private String url;

    private MTWebView webView;
    private WebViewWrapper webViewWrapper;

    /**
     * Stores both the url and the mall id; readArguments reads back only the url.
     */
    public static StoreClassifyFragment newInstance(String url, long mallId) {
        Bundle args = new Bundle();
        args.putLong("mall_id_key", mallId);
        args.putString("url", url);
        StoreClassifyFragment fragment = new StoreClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedStatedInstance) {
        super.onCreate(savedStatedInstance);
        readArguments();
    }

    @Override
    protected View createSuccessView() {
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_store_classify, null, false);
        webViewWrapper = root.findViewById(R.id.webViewWrapper);
        // The wrapper is set up with the url before its web view is fetched and bound to this
        // page, which then receives the page callbacks.
        webViewWrapper.initByUrl(url);
        webView = webViewWrapper.getMtWebView();
        webView.bindPage(this);

        return root;
    }

    @Override
    public void loadData() {
        super.loadData();
        // loadData can run before the view exists; in that case it does nothing.
        if (webViewWrapper == null || webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // A missing or empty url shows the error state without loading anything.
            notifyLoadingState(LoadingPager.STATE.ERROR);
        } else {
            webViewWrapper.loadUrl(url);
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected boolean hasCache() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Released only if the view was built.
            webView.release();
        }
    }

    @Override
    public PageInfo getPageInfo() {
        if (getCurrentPageInfo() != null) {
            return getCurrentPageInfo();
        }
        return null;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
        }
    }

    /**
     * Title bar and button requests from the page are ignored.
     */
    @Override
    public void setPageTitle(String pageTitle, CharSequence subTitle, boolean url) {

    }

    @Override
    public void addTitleLeftBtn(CharSequence drawableName, int optionId, View.OnClickListener listener) {

    }

    @Override
    public void addTitleRightBtn(WebViewTitleItem item) {

    }

    @Override
    public void removeTitleRightBtn(String optionId) {

    }

    @Override
    public void changeTitleView(String fontColor, String bgColor, String bgAlpha) {

    }

    @Override
    public Map<String, String> buildProcessMaps() {
        // Returns null, so no process parameters are supplied.
        return null;
    }

    @Override
    public void onClosePage() {

    }

    @Override
    public void onResetPageStatus() {

    }

    @Override
    public void onPageLoadStart() {
        // Page load callbacks map one to one onto the pager states: loading, succeeded and error.
        notifyLoadingState(LoadingPager.STATE.LOADING);
    }

    @Override
    public void onPageLoadFinish() {
        notifyLoadingState(LoadingPager.STATE.SUCCEED);
    }

    @Override
    public void onPageLoadError() {
        notifyLoadingState(LoadingPager.STATE.ERROR);
    }

    @Override
    public void onPageLoadProgressChanged(int progress) {

    }
}
