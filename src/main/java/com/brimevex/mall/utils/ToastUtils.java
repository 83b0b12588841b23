/*
 * Shows one toast at a time on the main thread, replacing any toast already showing. Every public
 * entry point ends in the four-argument show, which drops null or empty text, picks a context and
 * builds a Runnable that cancels the previous toast, makes the new one and keeps it in the shared
 * field current. The Runnable runs at once on the main thread or is posted there from any other
 * thread. The one-argument names all forward to show(String) with the app context, a short
 * duration and the default position.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.brimevex.mall.app.MainApp;

/**
 * Shows short toasts on the main thread; a new toast replaces the one showing.
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so toasts asked for from background threads are made and shown on
     * the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The toast now showing; written only inside the Runnable, so only on the main thread, and
     * cleared by cancel().
     */
    private static Toast current;

    public static void show(String msg) {
        show(MainApp.getContext(), msg, Toast.LENGTH_SHORT, false);
    }

    public static void show(Context context, String msg, int duration, boolean center) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        // Uses the application context when there is one, so the toast does not keep a short-lived
        // context such as an Activity.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = () -> {
            // Cancelling first is what makes a new message replace the old one at once instead of
            // queueing behind it.
            cancel();
            current = Toast.makeText(app, msg, duration);
            if (center) {
                current.setGravity(Gravity.CENTER, 0, 0);
            }
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    public static void showToast(Context context, String msg, int duration, boolean center) {
        show(context, msg, duration, center);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showErrorToast(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showError(int resId) {
        showRes(resId);
    }

    /**
     * Resolves the string resource through the app context; when that context is null nothing is
     * shown.
     */
    public static void showRes(int resId) {
        Context context = MainApp.getContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void showCenter(String msg) {
        show(MainApp.getContext(), msg, Toast.LENGTH_SHORT, true);
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
