/*
 * Variant of ScrollerCompat whose computeScrollOffset calls the OverScroller directly, skipping
 * the needsFlush step.
 */
package com.evvetro.pictureviewer.other;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class ScrollerCompatApi14 extends ScrollerCompat {

    public ScrollerCompatApi14(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
