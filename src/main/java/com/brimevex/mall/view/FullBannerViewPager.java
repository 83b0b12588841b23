/*
 * A ViewPager whose swiping can be turned off. When off, both touch methods return false, so the
 * pager neither handles nor steals events. An IllegalArgumentException thrown by the superclass's
 * touch handling is caught, printed and reported as an unhandled event.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FullBannerViewPager extends ViewPager {
    /**
     * Swiping is on by default until setIsScroll(false) is called.
     */
    private boolean scrollEnabled = true;

    public FullBannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        // If the superclass throws IllegalArgumentException while handling the event, the catch
        // prints it and this method returns false, so the event counts as not consumed.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setIsScroll(boolean flag) {
        this.scrollEnabled = flag;
    }
}
