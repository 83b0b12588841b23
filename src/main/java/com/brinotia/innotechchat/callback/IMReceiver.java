package com.brinotia.innotechchat.callback;

/**
 * The main receiver of the connection's login answers: code 0 when signed in.
 */
public interface IMReceiver {
    void onLogin(int code, String msg);
}
