/*
 * Shows, hides and queries the soft keyboard through the system InputMethodManager, using one
 * lazily created instance. The manager is cached in a field. Show, hide and query fetch it fresh
 * each time, while hideKeyboardWithFlags reuses whatever an earlier call stored. Every method
 * returns early when the context or view is null.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    private static KeyboardUtil instance;
    private InputMethodManager inputMethodManager;

    private KeyboardUtil() {
    }

    public static KeyboardUtil getInstance() {
        if (instance == null) {
            instance = new KeyboardUtil();
        }
        return instance;
    }

    public void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }

        // The show request is posted to the main looper with a 300 ms delay, so it runs on the UI
        // thread 300 ms later, whichever thread calls this, and the method returns at once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(view, 0);
            }
        }, 300);
    }

    public void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public boolean hideKeyboardWithFlags(Context context, View view, int flags) {
        if (context == null || view == null) {
            return false;
        }

        // A manager cached by any earlier call is reused here, and the boolean from
        // hideSoftInputFromWindow is passed back to the caller.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), flags);
    }

    public boolean isKeyboardActive(Context context, View view) {
        if (context == null || view == null) {
            return false;
        }
        // Refetched on every call, and the view's active state comes straight from isActive.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            return inputMethodManager.isActive(view);
        }

        return false;
    }
}
