package com.brimevex.mall.smart;

import android.app.Activity;

/**
 * Follows an activity page for the smart push: its page key, and the custom event (after an
 * optional delay) that closes what the page showed when the page stops.
 */
public class SmartPushController {
    private final SmartPageController pageController = new SmartPageController();
    private Activity activity;

    public void start(Activity activity) {
        this.activity = activity;
    }

    public void updatePageKey(String pageKey) {
        pageController.setPageKey(pageKey);
    }

    /** Sends the page's custom event after the delay (the page is waited on while it shows). */
    public <E> void startPageWait(Activity activity, String pageKey, E event, Object owner, boolean force, long delayMillis) {
        pageController.schedule(owner != null ? owner : activity, pageKey, event, null, force, delayMillis);
    }

    /** Sends the page's custom event to the page itself, after the delay. */
    public <E> void reportPageEvent(Activity activity, String pageKey, E event, Object extra, boolean force, long delayMillis) {
        pageController.schedule(activity, pageKey, event, extra, force, delayMillis);
    }

    /** The page left: the pending event is dropped and the key becomes the left page's. */
    public void bindLeaveEvent(Activity activity, String pageKey) {
        pageController.cancel();
        pageController.setPageKey(pageKey);
    }

    public <E> void bindAutoClose(Activity activity, String pageKey, E event, Object owner, boolean enabled, long delayMillis) {
        if (!enabled) {
            pageController.cancel();
            return;
        }
        pageController.schedule(owner != null ? owner : activity, pageKey, event, null, false, delayMillis);
    }
}
