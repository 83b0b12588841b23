/*
 * Handles the "aliPay" web action. The string parameters are turned into an AlipayInfo through a
 * JSON round trip, and payment starts with the web view's Activity. A main-thread Handler, reached
 * through PayResultListener, turns the payment message into a code for the page callback. Missing
 * or unusable input shows a "parameter error" toast instead.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.bus.event.poster.EventPoster;
import com.brimevex.mall.listener.PayResultListener;
import com.brimevex.mall.utils.LoadingDialogUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.webview.report.PayWindowUtils;
import com.calraVia.CalraVia;
import com.calraVia.alipay.AlipayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付
 */

public class AliPayActionProcessor implements ActionProcess {
    /**
     * Here 1 means success and 0 failure, the opposite of the calendar processor's codes.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;

    @Override
    public void process(final MTWebView webView, Map<String, String> parameters, final String callBack) {
        try {
            // Serialising the map and reading it back fills AlipayInfo fields whose names match
            // parameter keys.
            AlipayInfo pay = JsonUtils.fromJson(JsonUtils.toJson(parameters), AlipayInfo.class);
            final Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    int code;
                    // Message 2001 maps to SUCCESS and 2000 to FAIL. Any other message is ignored
                    // and leaves the loading dialog open with no callback.
                    switch (msg.what) {
                        case 2001:
                            code = SUCCESS;
                            break;
                        case 2000:
                            code = FAIL;
                            break;
                        default:
                            return;
                    }
                    // The loading dialog is hidden first. The plain event is posted after the
                    // callback even if the callback threw.
                    LoadingDialogUtils.dismiss();
                    try {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put("code", code);
                        webView.doCallback(callBack, hashMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventPoster.getInstance().postPlainEvent();
                }
            };

            if (webView != null && pay != null && (webView.getRealContext() instanceof Activity)) {
                LogUtils.d("支付宝参数：" + pay.toString());
                Activity activity = (Activity) (webView.getRealContext());
                CalraVia.pay(pay, activity, new PayResultListener(handler));
                //记录支付宝支付
                PayWindowUtils.recordPay(activity, "aliPay");
            } else {
                ToastUtils.show("参数错误");
            }
        } catch (Exception e) {
            e.getStackTrace();
            ToastUtils.show("参数错误");
        }

    }

    @Override
    public String action() {
        return "aliPay";
    }
}
