package com.brimevex.mall.utils;

import android.content.Context;
import android.view.View;

/**
 * Soft keyboard show/hide, by {@link KeyboardUtil}.
 */
public class KeyboardHelper {
    private static final KeyboardHelper INSTANCE = new KeyboardHelper();

    public static KeyboardHelper getInstance() {
        return INSTANCE;
    }

    public void showKeyboard(Context context, View view) {
        KeyboardUtil.getInstance().showKeyboard(context, view);
    }

    public void hideKeyboard(Context context, View view) {
        KeyboardUtil.getInstance().hideKeyboard(context, view);
    }

    public boolean hideKeyboard(Context context, View view, int flags) {
        return KeyboardUtil.getInstance().hideKeyboardWithFlags(context, view, flags);
    }

    public boolean isKeyboardShowing(Context context, View view) {
        return KeyboardUtil.getInstance().isKeyboardActive(context, view);
    }
}
