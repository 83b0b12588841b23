/*
 * Load states of a web view: idle, loading, success, error.
 */
package com.brimevex.mall.webview;

public enum WebViewState {
    IDLE,LOADING,SUCCESS,ERROR
}
