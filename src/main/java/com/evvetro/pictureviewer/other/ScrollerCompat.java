/*
 * Implements the scroller strategy by delegating every call to an OverScroller built from the
 * given context. The only logic of its own is the needsFlush step in computeScrollOffset.
 */
package com.evvetro.pictureviewer.other;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class ScrollerCompat extends ScrollerStrategy {
    private boolean needsFlush = false;
    /**
     * Protected so subclasses can call the OverScroller directly.
     */
    protected final OverScroller scroller;

    public ScrollerCompat(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // When needsFlush is set, one extra computeScrollOffset call runs and its result is
        // discarded; the flag then clears, so only the next call is affected.
        if (needsFlush) {
            scroller.computeScrollOffset();
            needsFlush = false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX,
                      int maxX, int minY, int maxY, int overX, int overY) {
        // Bounds and overscroll distances pass through unchanged.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY,
                overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
