/*
 * Sets the clipboard privacy switch from the page's flag parameter and reports back whether the
 * flag could be used.
 */
package com.brimevex.mall.webview.process.action;

import android.support.v4.util.ArrayMap;

import com.solrato.base.utils.PrivacySettings;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.LogUtils2;

import java.util.Map;

/**
 * 改变剪切板的接触状态。
 */
public class ChangeClipBoardProcessor implements ActionProcess {
    private static final String ACTION = "changeClipBoardFlag";

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null || params == null){
            return;
        }
        String flag = params.get("flag");
        LogUtils2.debug("JS_TO_NATIVE","剪切板桥接触发：["+flag+","+params+"]");
        // -1 marks failure, so a missing flag, a non-numeric flag and a literal -1 are all
        // rejected.
        int state = -1;
        try {
            state = Integer.parseInt(flag);
        }catch (Exception e){
        }
        if (state == -1){
            doCallback(mtWebView, callBack, false);
        } else {
            // Only 0 turns the clipboard on; any other number, e.g. 2, turns it off.
            PrivacySettings.setClipBoardOpen(state == 0);
            doCallback(mtWebView, callBack, true);
        }
    }

   private void doCallback(MTWebView mtWebView, String callBack, boolean success){
       ArrayMap<Object, Object> result = new ArrayMap<>();
       // Here 1 means success and 0 means failure.
       result.put("code", success ? 1 : 0);
       mtWebView.doCallback(callBack, result);
   }

    @Override
    public String action() {
        return ACTION;
    }

}
