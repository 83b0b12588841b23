/*
 * Reads the first item of the primary clip as text and hands it to the page's callback under
 * content.
 */
package com.brimevex.mall.webview.process.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

/**
 * Action "getClipBoard": answers {content: the clipboard's text, "" when empty}.
 */
public class GetClipBoardProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null) return;
        String content = "";
        ClipboardManager cm = (ClipboardManager) mtWebView.getRealContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service leaves clip null, so the answer falls back to the empty
        // string.
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        // An empty clip or a first item with no text also leaves content as the empty string
        // rather than failing.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            content = clip.getItemAt(0).getText().toString();
        }
        Map<String, Object> result = new ArrayMap<>();
        result.put("content", content);
        mtWebView.doCallback(callBack, result);
    }

    @Override
    public String action() {
        return "getClipBoard";
    }
}
