/*
 * Hands a scheme string to the system as an ACTION_VIEW intent and tells the page whether an
 * activity was started.
 */
package com.brimevex.mall.webview.process.action;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

/**
 * Action "openOuterScheme": opens "scheme" in another app (or the system browser); answers {code: 0} when an
 * app took it, {code: 1} otherwise.
 */
public class OpenOuterSchemeProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null) return;
        String scheme = params == null ? null : params.get("scheme");
        int code = 1;
        if (!TextUtils.isEmpty(scheme)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                // NEW_TASK lets startActivity run when the real context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mtWebView.getRealContext().startActivity(intent);
                // code becomes 0 only after startActivity returns; a missing handler or any other
                // exception leaves it at 1.
                code = 0;
            } catch (Exception ignored) {
            }
        }
        Map<String, Object> result = new ArrayMap<>();
        result.put("code", code);
        mtWebView.doCallback(callBack, result);
    }

    @Override
    public String action() {
        return "openOuterScheme";
    }
}
