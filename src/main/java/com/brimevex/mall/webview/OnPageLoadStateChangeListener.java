/*
 * Callbacks for page loading starting, finishing, failing or progressing.
 */
package com.brimevex.mall.webview;

public interface OnPageLoadStateChangeListener {

    void onPageLoadFinish();

    void onPageLoadStart();

    void onPageLoadError();

    void onPageLoadProgressChanged(int progress);
}
