/*
 * Forwards the page parameters to AkSkRequester and reports the outcome back. Success wraps the
 * returned data with code 0, and failure sends code 1 with no data. Both paths log the outcome.
 */
package com.brimevex.mall.webview.process.action;

import android.text.TextUtils;

import com.github.galnobex.libs.utils.JsonUtils;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.aksk.AkSkRequester;
import com.brimevex.mall.webview.bean.AkSkResponseDTO;

import java.util.Map;

public class AkSkProcess extends BaseActionProcess {

    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callBack) {

        LogUtils2.debug(action() + " process :" + JsonUtils.toJson(params));

        AkSkRequester.request(params, dto -> {

            LogUtils2.debug(action() + " onSuccess:[" + dto.toString() + "]");

            // An empty callback name means the page wants no answer, so the result is only logged.
            if (!TextUtils.isEmpty(callBack)) {
                mtWebView.doCallback(callBack, new AkSkResponseDTO(0, dto));
            }
        }, error -> {

            LogUtils2.debug(action() + " onError :[" + error + "]");

            if (!TextUtils.isEmpty(callBack)) {
                mtWebView.doCallback(callBack, new AkSkResponseDTO(1, null));
            }
        });
    }

    @Override
    public String action() {
        return "netWorkAKSK";
    }
}
