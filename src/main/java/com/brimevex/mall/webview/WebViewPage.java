/*
 * Page contract for a web view host: load-state callbacks plus title text and title bar buttons,
 * status reset, closing, and a map from buildProcessMaps.
 */
package com.brimevex.mall.webview;

import android.view.View;

import com.brimevex.mall.webview.bean.WebViewTitleItem;

import java.util.Map;

public interface WebViewPage extends OnPageLoadStateChangeListener {

    void setPageTitle(String url, CharSequence sequence, boolean isBackPressed);

    void changeTitleView(String oldId, String newId, String type);

    void onResetPageStatus();

    void onClosePage();

    Map<String, String> buildProcessMaps();

    void addTitleLeftBtn(CharSequence title, int icon, View.OnClickListener clickListener);

    void addTitleRightBtn(WebViewTitleItem item);

    void removeTitleRightBtn(String id);

}
