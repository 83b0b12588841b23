/*
 * Callback for IM login outcomes: success, failure with a code and message, and logout.
 */
package com.brinotia.im.callback;

public interface LoginStateCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String msg);

    void onLogout();
}
