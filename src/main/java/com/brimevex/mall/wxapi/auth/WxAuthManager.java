package com.brimevex.mall.wxapi.auth;

/**
 * A WeChat auth request waiting for its answer, outside the login flow. WXEntryActivity hands the
 * answer here while one waits.
 */
public class WxAuthManager {
    private static final WxAuthManager INSTANCE = new WxAuthManager();

    private boolean waitingForAuth;

    public static WxAuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isWaitingForAuth() {
        return waitingForAuth;
    }

    public void onAuthResult(int errCode, String code) {
        waitingForAuth = false;
    }
}
