/*
 * Keeps the event subscriptions that a page in an MTWebView has bound and calls them back when
 * matching native events happen. Order-update and collect-state bus events arrive on the main
 * thread and become javascript: URLs that call JSBridge.OnCallBack with the stored handler name.
 * Back presses use a handshake: sendGoBackEvent asks the page, the page answers through
 * backIntercept, and a one-second timeout goes back anyway. release must be the last call, since
 * it unregisters from the bus and nulls the web view, list and handler the other methods use.
 */
package com.brimevex.mall.webview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.bus.event.CollectStateChangeEvent;
import com.brimevex.mall.bus.event.Payload;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.utils.LogUtils;
import com.solrato.base.utils.CollectionUtils;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5BindEventHelper {
    public static final String TAG = "H5BindEventHelper";
    private MTWebView mtWebView;
    /**
     * Created lazily by the first bindEvent and null before that or after release. The
     * copy-on-write list lets unbindEvent remove entries while iterating and lets the dispatch
     * loops run over a stable snapshot.
     */
    private CopyOnWriteArrayList<BindEvent> events;

    private Handler handler = new Handler(Looper.getMainLooper());

    public H5BindEventHelper(MTWebView mtWebView) {
        this.mtWebView = mtWebView;
        // Registering here means bus events reach this object from construction until release
        // unregisters it.
        EventBusHelper.register(this);
    }

    public void release() {
        LogUtils.debug(TAG, " release ___ ");
        EventBusHelper.unregister(this);

        mtWebView = null;
        // The pending back timeout is cancelled before the runnable and handler are dropped, so it
        // cannot fire against a released helper.
        handler.removeCallbacks(backTimeOutRunnable);
        backTimeOutRunnable = null;
        if (events != null) {
            events.clear();
            events = null;
        }
        handler = null;
    }

    public void bindEvent(BindEvent event) {
        LogUtils.debug(TAG, " bindEvent _ " + event);
        if (event == null) {
            return;
        }
        if (this.events == null) {
            this.events = new CopyOnWriteArrayList<>();
        }
        // Duplicates are kept, so the same event and handler bound twice gets two callbacks per
        // dispatch.
        this.events.add(event);
    }

    public void unbindEvent(BindEvent event) {
        LogUtils.debug(TAG, " unbindEvent _ " + event);
        if (event == null || this.events == null || TextUtils.isEmpty(event.event)) {
            return;
        }
        // An empty handler name removes every binding with that event name; otherwise only the
        // first entry equal in both event and handler is removed, using BindEvent.equals.
        if (TextUtils.isEmpty(event.handler)) {
            for (BindEvent oldEv : this.events) {
                if (event.event.equals(oldEv.event)) {
                    LogUtils.debug(TAG, " unbindEvent _" + "remove(handler is null) :" + oldEv);
                    this.events.remove(oldEv);
                }
            }
        } else {
            LogUtils.debug(TAG, " unbindEvent _" + "remove :" + event);
            this.events.remove(event);
        }
    }

    public void clearEvents() {
        LogUtils.debug(TAG, " clearEvents _ ");
        // Unlike release, the list object survives, so bindEvent can add to it again.
        if (events != null && events.size() != 0) {
            events.clear();
        }
    }

    /**
     * True from the moment a back callback is sent until the page answers or the timeout fires;
     * meanwhile further back presses report handled without calling the page again.
     */
    private boolean processBacking = false;
    /**
     * Runs only if the page has not answered within the delay, and then goes back the same way an
     * allowed back does.
     */
    private Runnable backTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            processBacking = false;
            if (mtWebView != null) {
                mtWebView.back(true);
            }
        }
    };

    //from webview
    public void backIntercept(boolean pass) {
        LogUtils.debug(TAG, " backIntercept _ " + "pass：" + pass);
        // Cancelling first means the timeout cannot also go back after the page has answered; with
        // pass false the web view stays on the page.
        handler.removeCallbacks(backTimeOutRunnable);
        processBacking = false;
        if (pass) {
            LogUtils.debug(TAG, " backIntercept _ " + "mtWebView.back() " + pass);
            // Posting to the main-looper handler runs the back on the main thread whatever thread
            // this answer arrives on.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mtWebView != null) {
                        mtWebView.back(true);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOrderUpdateEvent(Payload orderUpdateEvent) {
        LogUtils.debug(TAG, " sendOrderUpdateEvent _ " + "orderUpdateEvent :" + orderUpdateEvent.value);
        if (events == null || events.size() == 0) {
            return;
        }
        for (BindEvent bindEvent : events) {
            if (BindEvent.TYPE_ORDER_UPDATE.equals(bindEvent.event)) {
                // The order id is passed through toJsString so it lands in the script as a quoted
                // literal; without JSBridge the script falls back to hh_null_mt(false).
                String callbackStr = "{order_id:" + toJsString(String.valueOf(orderUpdateEvent.value)) + "}";
                String callback = "javascript:window.JSBridge ? " +
                        "JSBridge.OnCallBack(" + callbackStr + "," + toJsString(bindEvent.handler) + "):hh_null_mt(false)";
                LogUtils.debug(TAG, " sendOrderUpdateEvent _ " + "orderUpdateEvent :callback:" + callback);
                mtWebView.loadUrl(callback);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendCollectChangeEvent(CollectStateChangeEvent collectStateChangeEvent) {
        LogUtils.debug("JS_TO_NATIVE", "桥接bind方法 sendCollectChangeEvent :"+collectStateChangeEvent+";"+events);
        if (events == null || events.size() == 0) {
            return;
        }
        for (BindEvent bindEvent : events) {
            if (BindEvent.GOODS_COLLECT_UPDATE.equals(bindEvent.event)) {
                // Here the payload text from getJsStr is placed into the script as given, while
                // the handler name is escaped.
                String callback = "javascript:window.JSBridge ? " +
                        "JSBridge.OnCallBack(" + collectStateChangeEvent.getJsStr() + "," + toJsString(bindEvent.handler) + "):hh_null_mt(false)";
                LogUtils.debug("JS_TO_NATIVE", " sendCollectChangeEvent 回调触发:" + callback);
                mtWebView.loadUrl(callback);
            }
        }
    }

    public boolean sendGoBackEvent() {
        LogUtils.debug(TAG, " sendGoBackEvent ");
        if (events == null || events.size() == 0) {
            LogUtils.debug(TAG, " sendGoBackEvent " + "no h5 event");
            return false;
        }
        if (processBacking) {
            LogUtils.debug(TAG, " sendGoBackEvent " + " h5 gobacking");
            return true;
        }
        boolean processed = false;
        // Every back binding is called, but a single shared timeout is armed after the loop.
        // Without JSBridge the script calls backIntercept(true) directly.
        for (BindEvent bindEvent : events) {
            if (BindEvent.TYPE_BACK.equals(bindEvent.event)) {
                processBacking = true;
                String callback = "javascript:window.JSBridge ? " +
                        "JSBridge.OnCallBack(null," + toJsString(bindEvent.handler) + ",'backIntercept'):backIntercept(true)";
                LogUtils.debug(TAG, " sendGoBackEvent " + " callback:" + callback);
                mtWebView.loadUrl(callback);
                processed = true;
            }
        }
        if (processed) {
            // A page that never answers through backIntercept is gone back from after a second.
            handler.postDelayed(backTimeOutRunnable, 1000);
        }
        // False tells the caller that no page binding took the back press, so it must handle back
        // itself.
        return processed;
    }

    public boolean onPullToRefresh() {
        LogUtils.debug(TAG, " onPullToRefresh ");
        if (CollectionUtils.isEmpty(events)) {
            return false;
        }
        boolean processed = false;
        for (BindEvent bindEvent : events) {
            if (BindEvent.TYPE_PULL_TO_REFRESH.equals(bindEvent.event)) {
                processed = true;
                String callback = "javascript:window.JSBridge ? " +
                        "JSBridge.OnCallBack(null," + toJsString(bindEvent.handler) + ",'backIntercept'):hh_null_mt(false)";
                LogUtils.debug(TAG, " onPullToRefresh " + " callback:" + callback);
                mtWebView.loadUrl(callback);
            }
        }
        // True when at least one pull-to-refresh binding was called.
        return processed;
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2).append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }


    /**
     * Binds one page event name to the page's handler name. Equality and hash use both fields,
     * which unbindEvent relies on when removing a specific handler.
     */
    public static class BindEvent {
        public static final String TYPE_BACK = "back";
        public static final String TYPE_PULL_TO_REFRESH = "pullToRefresh";

        public static final String TYPE_ORDER_UPDATE = "order_update";

        //收藏
        public static final String MALL_COLLECT_UPDATE = "mall_collect_update"; //店铺收藏
        public static final String GOODS_COLLECT_UPDATE = "goods_collect_update"; //商品收藏

        public String event;
        public String handler;


        /**
         * Null-tolerant comparison where two nulls count as equal.
         */
        public static boolean equals(Object a, Object b) {
            return (a == b) || (a != null && a.equals(b));
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // Requires the exact same class, so a subclass instance never equals a BindEvent.
            if (obj == null || obj.getClass() != this.getClass()) {
                return false;
            }
            BindEvent that = (BindEvent) obj;
            return equals(event, that.event) && equals(handler, that.handler);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{event, handler});
        }

        @Override
        public String toString() {
            return "BindEvent{" +
                    "event='" + event + '\'' +
                    ", handler='" + handler + '\'' +
                    '}';
        }
    }
}
