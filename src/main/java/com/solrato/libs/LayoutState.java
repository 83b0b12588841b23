/*
 * Five int counters and offsets that callers change directly; reset returns all five to zero so
 * one instance can be reused, and toString prints each except lineCountOfText.
 */
package com.solrato.libs;

import android.support.annotation.NonNull;

class LayoutState {
    int lineCounter;
    int offsetV;
    int offsetH;
    int lineCountOfImg = 0;
    int lineCountOfText = 0;

    void reset() {
        offsetH = 0;
        offsetV = 0;
        lineCounter = 0;
        lineCountOfImg = 0;
        lineCountOfText = 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "{offsetH=" + offsetH + " offsetV=" + offsetV + " lineCounter=" + lineCounter + " lineCountOfImg=" + lineCountOfImg + "}";
    }
}
