package com.brimevex.mall.webview.process.action;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.utils.WxApiHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Action "openMiniProgram": opens the WeChat mini program "userName" at "path" ("miniprogramType" 0 release,
 * 1 test, 2 preview); answers {code: 0} when WeChat took the request, {code: 1} otherwise, and {code: 0}
 * again when the mini program's result (OpenResult) comes back.
 */
public class OpenMiniProgram implements ActionProcess {
    /** The latest page that opened a mini program, and its callback. */
    private WeakReference<MTWebView> webView;
    private String callBack;

    public OpenMiniProgram() {
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reviceOpenResult(OpenResult result) {
        MTWebView view = webView == null ? null : webView.get();
        if (view != null && !view.isReleased()) {
            Map<String, Object> map = new ArrayMap<>();
            map.put("code", 0);
            view.doCallback(callBack, map);
        }
    }

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null) return;
        webView = new WeakReference<>(mtWebView);
        this.callBack = callBack;
        int code = 1;
        String userName = params == null ? null : params.get("userName");
        if (!TextUtils.isEmpty(userName) && WxApiHelper.wxapi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = params.get("path");
            try {
                req.miniprogramType = Integer.parseInt(params.get("miniprogramType"));
            } catch (NumberFormatException e) {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            }
            code = WxApiHelper.wxapi.sendReq(req) ? 0 : 1;
        }
        Map<String, Object> result = new ArrayMap<>();
        result.put("code", code);
        mtWebView.doCallback(callBack, result);
    }

    @Override
    public String action() {
        return "openMiniProgram";
    }

    /** A mini program opened from a page has answered. */
    public static class OpenResult {
    }
}
