package com.brimevex.mall.business.my.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.app.R;

/**
 * Tip row of the "My" page: shown while the app's notifications are off; a tap opens the app's
 * settings page to turn them on.
 */
public class NotificationTipView extends TextView {

    public NotificationTipView(Context context) {
        super(context);
        setText(R.string.my_notification_tip);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getContext().getPackageName(), null));
                getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        updateVisibility();
    }

    public static NotificationTipView getInstance(Context context) {
        return new NotificationTipView(context);
    }

    /** A list row keeps the height it measures even when hidden, so a hidden tip measures none. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Shows the tip only while notifications are off. */
    public void updateVisibility() {
        setVisibility(NotificationManagerCompat.from(getContext()).areNotificationsEnabled() ? GONE : VISIBLE);
    }
}
