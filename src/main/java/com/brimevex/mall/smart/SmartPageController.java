/*
 * Keeps at most one delayed dispatch on a main-looper handler, so each schedule or cancel replaces
 * or removes the earlier one. Dispatch reaches only owners that implement CustomerLifecycleOwner,
 * and the page key is used only in the log line.
 */
package com.brimevex.mall.smart;

import android.os.Handler;
import android.os.Looper;

import com.brimevex.mall.utils.LogUtils2;

/**
 * Sends a page's custom lifecycle event (e.g. STOP) to the page, at once or after a delay; a new
 * schedule or cancel drops the pending one.
 */
public class SmartPageController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;
    private String pageKey;

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getPageKey() {
        return pageKey;
    }

    @SuppressWarnings("unchecked")
    public <E> void dispatchEvent(Object owner, E event, boolean force) {
        LogUtils2.log("SMART_PUSH_LOG", "==> dispatch:[" + pageKey + "," + event + "," + force + "]");
        if (owner instanceof CustomerLifecycleOwner) {
            ((CustomerLifecycleOwner<E>) owner).onCustomerEvent(event);
        }
    }

    public <E> void schedule(Object owner, String pageKey, E event, Object extra, boolean force, long delayMillis) {
        // Dropping the pending runnable first means only the latest schedule can fire.
        cancel();
        // A null key keeps the previous one.
        if (pageKey != null) {
            this.pageKey = pageKey;
        }
        // A zero or negative delay dispatches synchronously on the caller's thread, not through
        // the handler.
        if (delayMillis <= 0) {
            dispatchEvent(owner, event, force);
            return;
        }
        pending = () -> {
            // Cleared before dispatching so a later cancel does not try to remove a callback that
            // already ran.
            pending = null;
            dispatchEvent(owner, event, force);
        };
        handler.postDelayed(pending, delayMillis);
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
