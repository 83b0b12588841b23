package com.brimevex.mall.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.app.MainApp;
import com.solrato.base.view.dialog.LoadingDialog;

/**
 * One loading dialog at a time over the given activity, plus a layout inflater.
 */
public class LoadingDialogUtils {
    private static LoadingDialog dialog;

    public static void show(Activity activity, String msg) {
        show(activity, msg, 0);
    }

    public static void show(Activity activity, String msg, int delayMillis) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new LoadingDialog(activity);
        dialog.show();
    }

    public static void showLoading(Activity activity, String msg) {
        show(activity, msg, 0);
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            dialog = null;
        }
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static View inflate(int layoutId) {
        return LayoutInflater.from(MainApp.getContext()).inflate(layoutId, null);
    }

    public static View inflate(int layoutId, ViewGroup parent) {
        if (parent == null) {
            return inflate(layoutId);
        }
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
