/*
 * Stand-in for CountdownView (cn.iwgang:countdownview, not served by Maven Central): a text view counting down
 * to zero. The app calls it by the obfuscated member names of a shrunk build (a/b/h); this replacement has the
 * members as the callers call them.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * The library's CountdownView extends View and draws the time itself; this one is a centred
 * TextView whose text h() rebuilds as plain digits, so 3,909,000 ms with the default fields reads
 * 01:05:09.
 */
public class CountdownView extends TextView {
    private long endAt;
    private long remainTime;
    private boolean showDay;
    private boolean showHour = true;
    private boolean showMinute = true;
    private boolean showSecond = true;
    private boolean showMillisecond;
    private boolean running;
    private OnCountdownEndListener endListener;
    private OnCountdownIntervalListener intervalListener;
    private long interval;
    private long lastIntervalAt;

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remainTime = Math.max(endAt - SystemClock.elapsedRealtime(), 0);
            h();
            if (intervalListener != null && interval > 0 && lastIntervalAt - remainTime >= interval) {
                lastIntervalAt = remainTime;
                intervalListener.onInterval(CountdownView.this, remainTime);
            }
            if (remainTime == 0) {
                running = false;
                onEnd();
                return;
            }
            postDelayed(this, showMillisecond ? 10 : 1000);
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    void onEnd() {
        if (endListener != null) {
            endListener.onEnd(this);
        }
    }

    /** start: count down from millis */
    public void a(long millis) {
        removeCallbacks(tick);
        if (millis <= 0) {
            remainTime = 0;
            h();
            return;
        }
        endAt = SystemClock.elapsedRealtime() + millis;
        remainTime = millis;
        lastIntervalAt = millis;
        running = true;
        h();
        postDelayed(tick, showMillisecond ? 10 : Math.min(1000, millis % 1000 == 0 ? 1000 : millis % 1000));
    }

    /** stop */
    public void a() {
        running = false;
        removeCallbacks(tick);
    }

    /** allShowZero */
    public void b() {
        remainTime = 0;
        h();
    }

    /** customTimeShow: which fields show */
    public void a(boolean isShowDay, boolean isShowHour, boolean isShowMinute, boolean isShowSecond, boolean isShowMillisecond) {
        showDay = isShowDay;
        showHour = isShowHour;
        showMinute = isShowMinute;
        showSecond = isShowSecond;
        showMillisecond = isShowMillisecond;
        h();
    }

    /** the countdown drawer; here the view itself */
    public CountdownView getCountdown() {
        return this;
    }

    /** redraw the remaining time */
    public void h() {
        long t = remainTime;
        long day = t / 86400000L;
        long hour = showDay ? (t % 86400000L) / 3600000L : t / 3600000L;
        long minute = (t % 3600000L) / 60000L;
        long second = (t % 60000L) / 1000L;
        long milli = (t % 1000L) / 10L;
        StringBuilder sb = new StringBuilder();
        if (showDay) {
            sb.append(day).append("d ");
        }
        if (showHour) {
            sb.append(String.format(Locale.US, "%02d", hour));
        }
        if (showMinute) {
            sb.append(sb.length() > 0 && showHour ? ":" : "").append(String.format(Locale.US, "%02d", minute));
        }
        if (showSecond) {
            sb.append(sb.length() > 0 ? ":" : "").append(String.format(Locale.US, "%02d", second));
        }
        if (showMillisecond) {
            sb.append(".").append(String.format(Locale.US, "%02d", milli));
        }
        setText(sb.toString());
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        this.interval = interval;
        this.intervalListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
