package com.brimevex.mall.webview.dialog;

/**
 * Start, error and progress hooks that do nothing, so subclasses override only what they need.
 */
public class WebViewCallback {
    public void onStart() {
    }

    public void onError(int code, String msg, String toast) {
    }

    public void onProgress(int progress) {
    }
}
