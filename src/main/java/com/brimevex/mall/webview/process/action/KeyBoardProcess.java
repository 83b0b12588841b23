/*
 * Shows or hides the soft keyboard for the web view through InputMethodManager, depending on the
 * show flag.
 */
package com.brimevex.mall.webview.process.action;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

/**
 * Action "keyBoard": "show" "1" opens the soft keyboard on the web view, anything else hides it.
 */
public class KeyBoardProcess implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null) return;
        InputMethodManager imm = (InputMethodManager) mtWebView.getRealContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (params != null && "1".equals(params.get("show"))) {
            // Focus is requested first because showSoftInput acts on the view that holds input
            // focus.
            mtWebView.requestFocus();
            imm.showSoftInput(mtWebView, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes by the window token, so it closes the keyboard for that window; a null
            // params map or any show value but "1" lands here.
            imm.hideSoftInputFromWindow(mtWebView.getWindowToken(), 0);
        }
    }

    @Override
    public String action() {
        return "keyBoard";
    }
}
