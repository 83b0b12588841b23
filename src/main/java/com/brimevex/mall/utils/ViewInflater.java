/*
 * Forwards every call to LoadingDialogUtils: layout inflation with or without a parent, and
 * several names for showing and dismissing the one shared loading dialog. show and showLoading
 * without a delay are the same call, and dismiss, dismissLoading, hideLoading and clear all
 * dismiss.
 */
package com.brimevex.mall.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout inflation and the shared loading dialog, by {@link LoadingDialogUtils}.
 */
public class ViewInflater {

    public static View inflate(int layoutId) {
        return LoadingDialogUtils.inflate(layoutId);
    }

    public static View inflate(int layoutId, ViewGroup parent) {
        return LoadingDialogUtils.inflate(layoutId, parent);
    }

    public static void show(Activity activity, String msg) {
        LoadingDialogUtils.show(activity, msg);
    }

    public static void showLoading(Activity activity, String msg) {
        LoadingDialogUtils.show(activity, msg);
    }

    /**
     * delayMillis is narrowed to int before it is passed on; what the delay does is decided by
     * LoadingDialogUtils.
     */
    public static void showLoading(Activity activity, String msg, long delayMillis) {
        LoadingDialogUtils.show(activity, msg, (int) delayMillis);
    }

    public static void dismiss() {
        LoadingDialogUtils.dismiss();
    }

    public static void dismissLoading() {
        LoadingDialogUtils.dismiss();
    }

    public static void hideLoading() {
        LoadingDialogUtils.dismiss();
    }

    public static void clear() {
        LoadingDialogUtils.dismiss();
    }

    /** The shake module's "openUrl": shows the loading dialog with its message until dismiss(). */
    public static void openUrl(Activity activity, String url) {
        LoadingDialogUtils.show(activity, url);
    }
}
