package com.brimevex.mall.webview.checker;

/**
 * Switch of the layout inflate check; the crash handler turns it off when the check itself crashed.
 */
public class InflateChecker {
    private static volatile boolean enabled = true;

    public static void disableInflateCheck() {
        enabled = false;
    }
}
