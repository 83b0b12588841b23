/*
 * Starts a payment from web page parameters and tells the page the result as code 1 or 0. process
 * turns the parameter map into a WXpayInfo by way of a JSON round trip. It gives CalraVia.pay a
 * PayCallbackListener that wraps a main-looper Handler, which answers on messages 2004 and 2005.
 * Apart from that path, the constructor registers the instance with EventBus, and PayResult events
 * answer the stored callback on the main thread. Both paths dismiss the loading dialog and post a
 * plain event. The fields hold only the latest request, so a newer call replaces the older
 * callback.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.bus.event.poster.EventPoster;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.listener.PayCallbackListener;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LoadingDialogUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.webview.report.PayWindowUtils;
import com.calraVia.CalraVia;
import com.calraVia.wxpay.WXpayInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxPayActionProcessor implements ActionProcess {
    /**
     * FAIL and SUCCESS are the values sent to the page under "code".
     */
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;
    /**
     * The Handler's message codes, mapped to SUCCESS and FAIL in its dispatchMessage.
     */
    public static final int WXPAY_SUCCESS = 2004;
    public static final int WXPAY_FAIL = 2005;
    /**
     * A weak reference, so holding it does not keep the view from being collected. Results are
     * dropped once it is cleared or the view is released.
     */
    private WeakReference<MTWebView> weakReference;
    /**
     * Callback name of the most recent request, replaced on each successful call to process.
     */
    private String payResultCallback;

    public WxPayActionProcessor() {
        // Registers as soon as the object is built, so PayResult events reach it before any
        // payment starts.
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void revicePayResult(PayResult result) {
        if (result == null)
            return;
        // With no payment ever started on this instance, an incoming result is ignored.
        if (weakReference != null) {
            MTWebView mtWebView = weakReference.get();
            if (mtWebView == null || mtWebView.isReleased() || TextUtils.isEmpty(payResultCallback)) {
                return;
            }
            LoadingDialogUtils.dismiss();
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("code", result.success ? SUCCESS : FAIL);
                mtWebView.doCallback(payResultCallback, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventPoster.getInstance().postPlainEvent();
        }
    }

    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callback) {
        try {
            final WXpayInfo wxpayInfo = JsonUtils.fromJson(JsonUtils.toJson(params), WXpayInfo.class);
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    // The default dispatch runs first; any message other than the two pay codes is
                    // then ignored.
                    super.dispatchMessage(msg);
                    switch (msg.what) {
                        case WXPAY_SUCCESS:
                        case WXPAY_FAIL:
                            LoadingDialogUtils.dismiss();
                            try {
                                Map<String, Object> map = new HashMap<>();
                                map.put("code", msg.what == WXPAY_SUCCESS ? SUCCESS : FAIL);
                                mtWebView.doCallback(callback, map);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            EventPoster.getInstance().postPlainEvent();
                    }
                }
            };
            // This needs a parsed WXpayInfo and an Activity context. Otherwise it shows a toast
            // and sends no callback.
            if (mtWebView.getRealContext() != null && wxpayInfo != null && mtWebView.getRealContext() instanceof Activity) {
                LogUtils.print("微信支付参数：" + wxpayInfo.toString());
                // These are stored before pay is called, so a PayResult arriving during the
                // payment finds them.
                weakReference = new WeakReference<>(mtWebView);
                payResultCallback = callback;
                Activity activity = (Activity) mtWebView.getRealContext();
                CalraVia.pay(wxpayInfo, activity, new PayCallbackListener(handler));
                PayWindowUtils.recordPay(activity, "wxPay");
            } else {
                ToastUtils.showMessage("参数错误");
            }
        } catch (Exception e) {
            // Any exception, including one from the JSON round trip, ends in the toast only, with
            // no callback.
            e.getStackTrace();
            ToastUtils.showMessage("参数错误");
        }
    }

    @Override
    public String action() {
        return "wxPay";
    }

    /**
     * An event posted on EventBus with the outcome; success maps to SUCCESS (1), anything else to
     * FAIL (0).
     */
    public static class PayResult {
        public boolean success;
    }
}
