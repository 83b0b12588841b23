/*
 * Shows a centred custom toast reading "+ " followed by the message, using MainApp's context. One
 * Toast object is created on first use and then reused; each call inflates a new layout and sets
 * it along with the requested duration.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;

public class RewardToast {
    /**
     * When false, showShort and showLong do nothing; the flag is public and static, so it applies
     * app-wide.
     */
    public static boolean enabled = true;

    private static Toast toast;

    @Override
    public String toString() {
        return super.toString();
    }

    public static void showShort(String message) {
        showToast(MainApp.getContext(), message, Toast.LENGTH_SHORT, -1);
    }

    public static void showLong(String message) {
        showToast(MainApp.getContext(), message, Toast.LENGTH_LONG, -1);
    }


    private static void showToast(Context context, String message, int length, int iconId) {
        if (context != null && enabled) {
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_reward_toast, null);
            TextView tv = layout.findViewById(R.id.toast_msg);
            tv.setText("+ " + message);
            if (null == toast) {
                toast = new Toast(context);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.setDuration(length);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * Cancels the shared toast but keeps the object, so the next show reuses it.
     */
    public static void cancelToast() {
        if (null != toast) {
            toast.cancel();
        }
    }

}
