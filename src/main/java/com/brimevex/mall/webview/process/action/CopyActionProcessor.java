package com.brimevex.mall.webview.process.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.ToastUtils;

import java.util.Map;

/**
 * Action "copy": puts "content" on the clipboard and remembers it, so that the app's own clipboard reading at
 * start (InnoBootstrap) skips it; answers {code: 0}, or {code: 1} with nothing to copy.
 */
public class CopyActionProcessor implements ActionProcess {
    public static String clipboardContent;

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null) return;
        String content = params == null ? null : params.get("content");
        Map<String, Object> result = new ArrayMap<>();
        ClipboardManager cm = (ClipboardManager) mtWebView.getRealContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (TextUtils.isEmpty(content) || cm == null) {
            result.put("code", 1);
        } else {
            clipboardContent = content;
            cm.setPrimaryClip(ClipData.newPlainText("content", content));
            String toast = params.get("toast");
            if (!TextUtils.isEmpty(toast)) {
                ToastUtils.show(toast);
            }
            result.put("code", 0);
        }
        mtWebView.doCallback(callBack, result);
    }

    @Override
    public String action() {
        return "copy";
    }
}
