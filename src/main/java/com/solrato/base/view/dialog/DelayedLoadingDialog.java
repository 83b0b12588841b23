/*
 * Shows a LoadingDialog for an Activity context once a task starts, after an optional delay, and
 * hides it when the task completes, fails or is cancelled. onStart builds the dialog lazily and
 * schedules its show through postDelayed inherited from RxHandler. onComplete and onCancel clear
 * shouldShow, so a show still pending when the task ends is skipped.
 */
package com.solrato.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.obvelia.base.expand.rx.RxHandler;

public class DelayedLoadingDialog extends RxHandler {
    private Context context;

    private Dialog dialog; // 显示loading
    private int delayMillis; // 显示loading前的延迟时长
    private boolean shouldShow = true;

    public DelayedLoadingDialog(Context context) {
        this.context = context;
    }

    public DelayedLoadingDialog(Context context, int delayMillis) {
        this.context = context;
        this.delayMillis = delayMillis; // 延迟时长, 如果不显式设置,默认是0ms, 即没有效果
    }

    /**
     * Only an Activity that is neither finishing nor destroyed counts as alive; any other Context
     * returns false, so onStart shows nothing for it.
     */
    private boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) return false;

        boolean alive = true;
        Activity host = (Activity) context;
        if (host.isFinishing()) {
            alive = false;
        }

        if (host.isDestroyed()) {
            alive = false;
        }

        return alive;
    }

    @Override
    public void onNext() {

    }

    @Override
    public void onError() {
        onComplete();
    }

    @Override
    public void onStart() {
        if (!isActivityAlive(context)) return;

        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        if (!dialog.isShowing()) {
            try {
                // Reset on every start so an earlier onComplete or onCancel does not suppress this
                // show.
                shouldShow = true;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (shouldShow) { // 视情况而定是否显示 loading
                            dialog.show();
                        }
                    }
                }, delayMillis);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete() {
        shouldShow = false; // 表示是否要求 取消 页面加载显示的状态, 隐含了 设置为false 了后, Dialog就不显示了
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onCancel() {
        shouldShow = false;
        if (dialog != null) {
            dialog.dismiss();
            // Unlike onComplete, the dialog is dropped here, so the next onStart builds a new one.
            dialog = null;
        }
    }
}
