package com.brimevex.mall.webview.dialog;

/**
 * Listener with a single no-argument close notification.
 */
public interface OnDialogListener {
    void onClose();
}
