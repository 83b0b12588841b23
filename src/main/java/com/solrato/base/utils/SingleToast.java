package com.solrato.base.utils;

import android.widget.Toast;

import com.brimevex.mall.app.MainApp;

/**
 * One toast at a time: a new one replaces the one shown.
 */
public class SingleToast {
    private static Toast toast;

    public static void show(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MainApp.getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
