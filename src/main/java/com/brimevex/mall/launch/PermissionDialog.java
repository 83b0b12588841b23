/*
 * Shows a dialog that cannot be cancelled, asking for the phone permission, with one button that
 * opens system settings and one that continues without it. Both buttons add the time since the
 * dialog appeared, or since the last click, to a static total shared by every instance. The
 * callback runs when the user continues, or when opening settings throws.
 */
package com.brimevex.mall.launch;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.utils.DialogUtils;
import com.brimevex.mall.utils.PermissionRequest;
import com.yingwushopping.mall.R;

import io.reactivex.functions.Action;

public class PermissionDialog {
    private Dialog dialog;
    /**
     * Shared by every instance and by addDialogDuration; nothing here resets it.
     */
    private static long dialogDuration = -1;

    public static void addDialogDuration(long duration) {
        dialogDuration = dialogDuration + duration;
    }

    public static long getDialogDuration() {
        return dialogDuration;
    }

    public PermissionDialog() {

    }

    /**
     * Calling show again replaces the stored dialog, so isShowing and dismiss then refer only to
     * the newest. startTime is a one-element array so the click lambdas can move the start point
     * after each click.
     */
    public void show(final Context activity, final Action callback) {
        final long[] startTime = {System.currentTimeMillis()};

        dialog = DialogUtils.createDialog(activity, R.layout.dialog_negative_agreement);
        // Back press and outside taps cannot close it, so only the buttons or dismiss end it.
        dialog.setCancelable(false);

        TextView agreementContent = dialog.findViewById(R.id.agreement_content);
        final TextView negativeButton = dialog.findViewById(R.id.bt_negative);
        final TextView positiveButton = dialog.findViewById(R.id.bt_positive);

        TextView mTvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        mTvTitle.setText("同意设备信息权限");

        String text = "为了您安全使用示例商城，我们需要您同意示例商城获取您的设备信息\n请点击“去设置”进行开启。\n开启路径为“设置”-“权限”-勾选“电话”权限";
        agreementContent.setText(text);

        negativeButton.setText("直接使用");
        positiveButton.setText("去设置");

        // Opening settings leaves the dialog showing and the callback not run; only a failure to
        // open settings dismisses and continues.
        positiveButton.setOnClickListener(v -> {
            try {
                PermissionRequest.openSettings(activity);
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
                try {
                    callback.run();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // Adds the time from show, or from the previous click, to this click to the shared total.
            long now = System.currentTimeMillis();
            dialogDuration = dialogDuration + now - startTime[0];
            startTime[0] = now;
        });
        // Dismisses before running the callback; an exception from the callback is printed and the
        // time is still added.
        negativeButton.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                callback.run();
            } catch (Exception e) {
                e.printStackTrace();
            }

            long now = System.currentTimeMillis();
            dialogDuration = dialogDuration + now - startTime[0];
            startTime[0] = now;
        });

        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void dismissIfShowing() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
