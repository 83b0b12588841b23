package com.base.reactview.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Count-down "HH:MM:SS" of the "time" tag: three labels on a coloured box with ":" points between
 * them, ticking every second until zero. Type 1 takes timeS as the end moment in Unix seconds, any
 * other type as the seconds left when setTime is called.
 */
public class TimeView extends LinearLayout {
    private final TextView[] labels = new TextView[3];
    private final TextView[] points = new TextView[2];
    private long endMillis;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = show();
            if (running && left > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public TimeView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < labels.length; i++) {
            if (i > 0) {
                points[i - 1] = newText(context, ":");
                addView(points[i - 1]);
            }
            labels[i] = newText(context, "00");
            labels[i].setBackground(new GradientDrawable());
            addView(labels[i]);
        }
    }

    private static TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    public void setTime(int type, long timeS) {
        endMillis = type == 1 ? timeS * 1000 : System.currentTimeMillis() + timeS * 1000;
        show();
    }

    /**
     * Shows the time left and returns it in milliseconds.
     */
    private long show() {
        long left = Math.max(0, endMillis - System.currentTimeMillis());
        long seconds = (left + 999) / 1000;
        labels[0].setText(String.format(Locale.US, "%02d", seconds / 3600));
        labels[1].setText(String.format(Locale.US, "%02d", seconds / 60 % 60));
        labels[2].setText(String.format(Locale.US, "%02d", seconds % 60));
        return left;
    }

    public void setTextColor(int color) {
        for (TextView label : labels) label.setTextColor(color);
    }

    public void setLabelBgColor(int color) {
        for (TextView label : labels) ((GradientDrawable) label.getBackground()).setColor(color);
    }

    public void setPointTextColor(int color) {
        for (TextView point : points) point.setTextColor(color);
    }

    /**
     * Size in pixels, for labels and points alike.
     */
    public void setTextSize(int px) {
        for (TextView label : labels) label.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        for (TextView point : points) point.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setLabelPadding(int v, int h) {
        for (TextView label : labels) label.setPadding(h, v, h, v);
    }

    public void setPointPaddingH(int h) {
        for (TextView point : points) point.setPadding(h, 0, h, 0);
    }

    /**
     * Starts ticking; calling it again restarts from the current time.
     */
    public void start() {
        running = true;
        removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
