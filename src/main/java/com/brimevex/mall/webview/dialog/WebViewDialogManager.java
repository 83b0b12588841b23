/*
 * Opens a WebView dialog for a URL on a live activity and keeps at most one current dialog through
 * a static weak reference. loadDialogUrl chooses the route: with no activities it navigates to the
 * main page carrying the URL; with __forceCtx=1 it tries the given activity; otherwise it uses the
 * topmost usable activity from ActivityStack. Before a new dialog is built, createDialog dismisses
 * the old one. A force-context dialog also registers a lifecycle callback that shows the dialog
 * whenever its activity resumes.
 */
package com.brimevex.mall.webview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrato.track.pagebehavior.PageBehaviorCallback;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.utils.ActivityStack;
import com.brimevex.mall.utils.LogUtils2;

import io.reactivex.functions.Action;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class WebViewDialogManager {
    /**
     * Weak, so the manager itself never keeps a dialog alive; it is cleared by dismissDialog and
     * by dialogDismiss.
     */
    private static WeakReference<WebViewDialog> dialogInstance;
    /**
     * At most one is registered. It is unregistered only when the next force-context dialog
     * replaces it.
     */
    private static DialogForceLifecycleCallback callback;

    public static void loadDialogUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url))
            return;

        // With an empty activity stack there is nothing to host a dialog, so the URL is handed to
        // the main route as push_schema in a new task.
        if (ActivityStack.getSize() == 0) {
            ARouter.getInstance()
                    .build("/main/main")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withString("push_schema", url)
                    .navigation();
            return;
        }

        // A parse failure leaves uri null, which falls through to the non-forced path.
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }

        boolean forceCtx = uri != null && "1".equalsIgnoreCase(uri.getQueryParameter("__forceCtx"));
        if (forceCtx) {
            forceCtxLoadDialogUrl(context, url);
        } else {
            realLoadDialog(url);
        }
    }

    /**
     * Uses the given context only if it is an activity that is not finishing, not destroyed and
     * not a BrowserActivity marked preFinish; otherwise it falls back to the stack search.
     */
    private static void forceCtxLoadDialogUrl(Context context, String url) {
        Activity ctx = null;
        if (context instanceof Activity) {
            ctx = (Activity) context;

            boolean invalid;
            invalid = ctx instanceof BrowserActivity && ((BrowserActivity) ctx).preFinish;
            if (ctx.isFinishing() || ctx.isDestroyed() || invalid) {
                ctx = null;
            }
        }

        if (ctx != null) {
            LogUtils2.debug(WebViewDialog.TAG, "WebView Dialog forceCtx init:[" + url + "," + ctx + "]");
            createDialog(ctx, url, true);
        } else {
            realLoadDialog(url);
        }
    }

    private static void realLoadDialog(String url) {
        Activity activity = null;
        Stack<Activity> stacks = ActivityStack.getStack();
        if (stacks == null) {
            return;
        }

        // Walks from the top of the stack down and takes the first activity passing the same
        // liveness checks. If none passes, no dialog is created.
        for (int i = stacks.size() - 1; i >= 0; i--) {
            Activity tmp = stacks.get(i);

            boolean invalid;
            invalid = tmp instanceof BrowserActivity && ((BrowserActivity) tmp).preFinish;

            if (tmp != null && !tmp.isFinishing() && !tmp.isDestroyed() && !invalid) {
                activity = tmp;
                break;
            }
        }

        if (activity != null) {
            LogUtils2.debug(WebViewDialog.TAG, "WebView RealDialog init:[" + url + "," + activity + "]");
            createDialog(activity, url, false);
        }
    }

    private static void createDialog(@NonNull Context context, String url, boolean isForceCtx) {
        // Dismissing first keeps a single dialog on screen and in dialogInstance.
        dismissDialog();
        dialogInstance = new WeakReference<>(new WebViewDialog(context, url, isForceCtx));

        if (isForceCtx) {
            // The host's hash code is what the callback later compares against each resumed
            // activity.
            int code = context.hashCode();

            if (callback != null) {
                MainApp.getContext().unregisterActivityLifecycleCallbacks(callback);
            }

            LogUtils2.debug(WebViewDialog.TAG, "Lifecycle force create dialog [" + isForceCtx + "," + code + "]");
            // On resume of the host, shows the current dialog only if its forced context still has
            // the same hash, so a replaced or cleared dialog is ignored.
            callback = new DialogForceLifecycleCallback(code, new Action() {
                @Override
                public void run() throws Exception {
                    LogUtils2.debug(WebViewDialog.TAG, " lifecycle OnResume [" + dialogInstance + "]载体生命周期回调触发");
                    if (dialogInstance == null || dialogInstance.get() == null) {
                        return;
                    }

                    WebViewDialog dialog = dialogInstance.get();
                    if (dialog.getForceCtx() == null) {
                        return;
                    }

                    if (dialog.getForceCtx().hashCode() == code) {
                        dialogShow();
                    }
                }
            });
            MainApp.getContext().registerActivityLifecycleCallbacks(callback);
        }
    }

    /**
     * Shows the current dialog if it still exists and is not already showing.
     */
    public static void dialogShow() {
        if (dialogInstance != null && dialogInstance.get() != null) {
            if (!dialogInstance.get().isShowing()) {
                dialogInstance.get().show();
            }
        }
    }

    /**
     * Shows the dialog only when its forced context is the top activity; otherwise it stays hidden
     * until the resume callback calls dialogShow().
     */
    public static void dialogShow(WebViewDialog dialog) {
        Context forceCtx = dialog.getForceCtx();
        Activity activity = ActivityStack.getTopActivity();

        if (forceCtx == activity) {
            LogUtils2.debug(WebViewDialog.TAG, " dialogShow find [" + activity + "," + forceCtx +"]载体相等，直接show");
            dialog.show();
        } else {
            LogUtils2.debug(WebViewDialog.TAG, " dialogShow find [" + activity + "," + forceCtx +"]双载体不相等");
        }
    }

    /**
     * Clears the reference only when it points to this dialog, so dismissing an older dialog does
     * not drop a newer one.
     */
    public static void dialogDismiss(WebViewDialog dialog) {
        if (dialogInstance != null && dialogInstance.get() != null) {
            if (dialogInstance.get() == dialog) {
                dialogInstance = null;
            }
            LogUtils2.debug(WebViewDialog.TAG, " dialog dismiss [" + dialog + "]");
        }
    }

    private static void dismissDialog() {
        if (dialogInstance == null) {
            return;
        }

        WebViewDialog dialog = dialogInstance.get();
        if (dialog == null) {
            return;
        }

        // Skips a dialog already dismissing so dismiss is not started twice; the reference is
        // cleared either way.
        if (!dialog.isDismissing()) {
            dialog.dismiss();
        }

        dialogInstance = null;
    }

    /**
     * Runs the resume action only for the activity whose hash code matches code.
     */
    public static class DialogForceLifecycleCallback extends PageBehaviorCallback {
        private int code;
        private Action onResume;

        public DialogForceLifecycleCallback(int code, Action resume) {
            this.code = code;
            this.onResume = resume;
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            super.onActivityPaused(activity);
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            super.onActivityResumed(activity);
            if (code == activity.hashCode() && onResume != null) {
                // Exceptions from the action are printed and not passed back to the lifecycle
                // dispatch.
                try {
                    onResume.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
