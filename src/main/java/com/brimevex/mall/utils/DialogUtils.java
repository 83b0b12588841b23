package com.brimevex.mall.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.R;

/**
 * Confirm dialogs: a title, a message and the Negative/Positive buttons; each button closes the
 * dialog unless the caller gives it its own listener.
 */
public class DialogUtils {

    public static Dialog createDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        return dialog;
    }

    public static Dialog createConfirmDialog(Context context, String message) {
        return createDialog(context, null, message, null, null);
    }

    public static Dialog createDialog(Context context, String title, String message, String positive, String negative) {
        final Dialog dialog = createDialog(context, R.layout.mall_dialog_confirm);
        TextView titleView = dialog.findViewById(R.id.dialog_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        if (!TextUtils.isEmpty(positive)) {
            ((TextView) dialog.findViewById(R.id.Positive)).setText(positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            ((TextView) dialog.findViewById(R.id.Negative)).setText(negative);
        }
        View.OnClickListener close = v -> dialog.dismiss();
        dialog.findViewById(R.id.Positive).setOnClickListener(close);
        dialog.findViewById(R.id.Negative).setOnClickListener(close);
        return dialog;
    }

    public static void setClickListener(Dialog dialog, int viewId, View.OnClickListener listener) {
        View view = dialog.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setButtonListener(Dialog dialog, int viewId, View.OnClickListener listener) {
        setClickListener(dialog, viewId, listener);
    }
}
