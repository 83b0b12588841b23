/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central). The app calls it both
 * by its real names and by the obfuscated ones of a shrunk build (a.j, a.g, e.d, ...); this replacement has
 * the members as the callers call them.
 */
package com.scwang.smartrefresh.layout.b;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** The classic footer (obfuscated ClassicsFooter): a line of text under the list while it loads more. */
public class a_2 extends TextView implements f {
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public a_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("Loading...");
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    /** setSpinnerStyle */
    public a_2 a(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
