/*
 * Keeps one random device token per install. getToken reads it lazily from the private
 * "device_token" preferences, and ensureToken creates a UUID without dashes (32 hex characters)
 * and stores it when none is there. fetchToken reports the outcome to a callback, and addCallback
 * queues a callback and then drains every queued one through fetchToken. The open id is held only
 * in memory, and the device id, device info and SDK token getters all return the same token.
 */
package com.brimevex.mall.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brimevex.mall.app.MainApp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The device token that identifies this install to the server (kept in preferences once made),
 * with the attribution open id. Callbacks wait until the token exists.
 */
public class LoginHelper {
    private static final String PREFS = "device_token";
    private static final LoginHelper INSTANCE = new LoginHelper();

    public interface LoginCallback {
        void onSuccess(String token);

        default void onError(Throwable e) {
        }

        default void onFailure(Throwable t) {
        }
    }

    private String token;
    private String openId;
    private final List<LoginCallback> callbacks = new ArrayList<>();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = MainApp.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized String getToken() {
        if (token == null) {
            SharedPreferences sp = prefs();
            token = sp == null ? null : sp.getString("token", null);
        }
        return token;
    }

    /** Makes the token when there is none yet, then hands it to the callback. */
    public void fetchToken(LoginCallback callback) {
        String t;
        try {
            t = ensureToken();
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(e);
                callback.onFailure(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    /**
     * This method shares getToken's lock, so two threads cannot each create a different token.
     */
    private synchronized String ensureToken() {
        String t = getToken();
        if (TextUtils.isEmpty(t)) {
            SharedPreferences sp = prefs();
            if (sp == null) {
                throw new IllegalStateException("no application context");
            }
            t = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", t).apply();
            token = t;
        }
        return t;
    }

    public void addCallback(LoginCallback callback) {
        synchronized (this) {
            callbacks.add(callback);
        }
        List<LoginCallback> pending;
        synchronized (this) {
            // The queue is copied and cleared under the lock, and the callbacks run after the lock
            // is released, so other threads are not held while they execute.
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (LoginCallback cb : pending) {
            fetchToken(cb);
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDeviceId() {
        return getToken();
    }

    public String getDeviceInfo() {
        return getToken();
    }

    public String getSdkToken() {
        return getToken();
    }
}
