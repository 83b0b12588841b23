/*
 * Wraps both touch entry points of ViewPager so that an IllegalArgumentException from the pager
 * ends that event instead of the app. Any other exception still propagates.
 */
package com.obvelia.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores the "pointerIndex out of range" errors multi-touch can raise in the
 * support ViewPager.
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The failing event counts as not intercepted, so the children keep it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The failing event counts as not consumed.
            return false;
        }
    }
}
