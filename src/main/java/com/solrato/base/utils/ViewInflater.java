/*
 * Inflates layouts and manages one loading dialog for the whole app. The inflate overloads differ
 * only in argument order and in where the context comes from, and fromParent and fromContext
 * forward to them. showLoading and dismissLoading share two static fields: the dialog on screen
 * and a show still waiting on the main-thread Handler.
 */
package com.solrato.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.app.MainApp;
import com.solrato.base.view.dialog.LoadingDialog;

/**
 * Inflates item layouts (into a parent without attaching, or from a context), and shows one
 * loading dialog at a time.
 */
public class ViewInflater {
    /**
     * Bound to the main looper, so a delayed show runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static LoadingDialog loadingDialog;
    private static Runnable pendingShow;

    public static <T extends View> T inflate(ViewGroup parent, int layoutId) {
        // The cast is unchecked: T is whatever the caller assigns to, and a wrong type fails with
        // ClassCastException at the call site. Passing false uses the parent to build LayoutParams
        // without adding the view to it.
        return (T) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static <T extends View> T inflate(int layoutId, ViewGroup parent) {
        return inflate(parent, layoutId);
    }

    public static <T extends View> T inflate(Context context, int layoutId) {
        // With no parent, the root's layout attributes are not turned into LayoutParams.
        return (T) LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static <T extends View> T inflate(int layoutId) {
        return inflate(MainApp.getContext(), layoutId);
    }

    public static <T extends View> T fromParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static <T extends View> T fromContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static void showLoading(Activity activity, String message) {
        showLoading(activity, message, 0L);
    }

    /**
     * Shows the loading dialog after delayMillis, replacing one already shown; a dismiss before
     * then cancels it.
     */
    public static void showLoading(final Activity activity, String message, long delayMillis) {
        // Clears any shown or pending dialog first, so at most one exists at a time.
        dismissLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        pendingShow = new Runnable() {
            @Override
            public void run() {
                // Cleared before showing, so a later dismissLoading does not try to remove a
                // callback that has already run.
                pendingShow = null;
                // Checked again because the activity may have started finishing during the delay.
                if (activity.isFinishing()) {
                    return;
                }
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
            }
        };
        if (delayMillis > 0) {
            HANDLER.postDelayed(pendingShow, delayMillis);
        } else {
            // A delay of zero or less shows the dialog at once on the calling thread.
            pendingShow.run();
        }
    }

    public static void dismissLoading() {
        if (pendingShow != null) {
            HANDLER.removeCallbacks(pendingShow);
            pendingShow = null;
        }
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the activity is already gone
            }
            loadingDialog = null;
        }
    }

    public static void hideLoading() {
        dismissLoading();
    }
}
