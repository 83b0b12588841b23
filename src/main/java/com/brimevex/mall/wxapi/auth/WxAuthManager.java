package com.brimevex.mall.wxapi.auth;

/**
 * A WeChat auth request waiting for its answer, outside the login flow. WXEntryActivity hands the
 * answer here while one waits.
 */
public class WxAuthManager {
    private static final WxAuthManager INSTANCE = new WxAuthManager();

    /** Gets WeChat's answer: its error code (0 granted) and, when granted, the auth code. */
    public interface AuthCallback {
        void onAuthResult(int errCode, String code);
    }

    private boolean waitingForAuth;
    private AuthCallback callback;

    public static WxAuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isWaitingForAuth() {
        return waitingForAuth;
    }

    /** The next auth answer goes to callback instead of starting a WeChat login. */
    public void waitForAuth(AuthCallback callback) {
        this.callback = callback;
        waitingForAuth = true;
    }

    public void onAuthResult(int errCode, String code) {
        waitingForAuth = false;
        AuthCallback waiting = callback;
        callback = null;
        if (waiting != null) {
            waiting.onAuthResult(errCode, code);
        }
    }
}
