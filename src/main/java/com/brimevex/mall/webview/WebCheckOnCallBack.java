/*
 * Callbacks reporting the start, success or failure of a web check.
 */
package com.brimevex.mall.webview;

public interface WebCheckOnCallBack {
    void onWebCheckStart();

    void onWebCheckSuccessed();

    void onWebCheckFailed();
}
