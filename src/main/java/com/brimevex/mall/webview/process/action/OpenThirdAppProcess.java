/*
 * Handles the openThirdApp web call by launching another app from the hosting Activity and
 * reporting a result code to the page callback. appID "1" opens WeChat through WeChatUtils and
 * reports at once. appID "2" launches the QQ package, and any other appID falls back to a
 * non-empty schema URI; both use request code 10008. A listener for 10008 is then registered on
 * the web view, so returning reports success, while a thrown launch error reports failure.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.WeChatUtils;

import java.util.HashMap;
import java.util.Map;

public class OpenThirdAppProcess implements ActionProcess {

    /**
     * Overwritten on every process call from the incoming parameters.
     */
    private String appID;
    private String schema;
    /**
     * Values sent to the page as "code": 0 means opened, 1 means failed.
     */
    private final int OPEN_SUCCESS = 0;
    private final int OPEN_FAIL = 1;

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callback) {
        if (params == null) {
            return;
        }
        appID = params.get("appID");
        schema = params.get("schema");
        Context context = mtWebView.getRealContext();
        // startActivityForResult needs an Activity; otherwise the method returns and nothing is
        // sent back.
        if (!(context instanceof Activity)) {
            return;
        }
        if ("1".equals(appID)) {
            if (WeChatUtils.INSTANCE.openWXApp()) {
                handlerBackCode(mtWebView, callback, OPEN_SUCCESS);
            } else {
                handlerBackCode(mtWebView, callback, OPEN_FAIL);
            }

        } else if ("2".equals(appID)) {
            try {
                Intent intent =
                        context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                ((Activity) context).startActivityForResult(intent,
                        10008);
            } catch (Exception e) {
                handlerBackCode(mtWebView, callback, OPEN_FAIL);
            }
        } else if (!TextUtils.isEmpty(schema)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
                ((Activity) context).startActivityForResult(intent,
                        10008);
            } catch (Exception e) {
                handlerBackCode(mtWebView, callback, OPEN_FAIL);
            }
        }

        // Returning from the opened app counts as a successful open
        mtWebView.registerActivityResult(10008,
                new MTWebView.ActivityResultCallBack() {
                    @Override
                    public void onActivityResult(MTWebView view, Intent data, int resultCode) {
                        handlerBackCode(mtWebView, callback, OPEN_SUCCESS);

                    }
                });
    }

    /**
     * Wraps the code in a one-entry map; errors from doCallback are printed, not thrown.
     */
    private void handlerBackCode(MTWebView mtWebView, String callback, int code) {
        try {
            HashMap parameter = new HashMap();
            parameter.put("code", code);
            mtWebView.doCallback(callback, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String action() {
        return "openThirdApp";
    }
}
