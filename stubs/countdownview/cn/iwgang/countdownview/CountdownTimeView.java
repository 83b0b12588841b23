/*
 * Stand-in for CountdownView (cn.iwgang:countdownview, not served by Maven Central): a text view counting down
 * to zero. The app calls it by the obfuscated member names of a shrunk build (a/b/h); this replacement has the
 * members as the callers call them.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.util.AttributeSet;

/** A CountdownView with its own end listener type. */
public class CountdownTimeView extends CountdownView {
    private a_2 endListener;

    /** OnCountdownEndListener */
    public interface a_2 {
        void onEnd(CountdownTimeView cv);
    }

    public CountdownTimeView(Context context) {
        super(context);
    }

    public CountdownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(a_2 listener) {
        endListener = listener;
    }

    @Override
    void onEnd() {
        super.onEnd();
        if (endListener != null) {
            endListener.onEnd(this);
        }
    }
}
