package com.brimevex.mall.webview.process.action;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.WxApiHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.Map;

/**
 * Action "openMiniProgram": opens the WeChat mini program "userName" at "path" ("miniprogramType" 0 release,
 * 1 test, 2 preview); answers {code: 0} when WeChat took the request, {code: 1} otherwise.
 */
public class OpenMiniProgram implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null) return;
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
}
