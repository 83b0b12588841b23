/*
 * Provides a FrameLayout holding a ViewPager and an indicator row, inflated from
 * common_shortcut_layout_ten. Its dispatchTouchEvent decides, on each touch event, whether
 * ancestor views may intercept the gesture, so that sideways swipes reach the pager while clearly
 * vertical drags can go to a scrolling parent. dx and dy keep the ACTION_DOWN point between
 * events.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

public class ShortCutSlideLayout extends FrameLayout implements ViewProvider {

    private ViewPager viewPager;
    private LinearLayout indicatorLay;
    /**
     * Coordinates of the latest ACTION_DOWN, read on every later ACTION_MOVE.
     */
    float dx = 0;
    float dy = 0;

    public static ShortCutSlideLayout newInstance(ViewGroup parent) {
        return (ShortCutSlideLayout) ViewInflater.fromParent(parent, R.layout.common_shortcut_layout_ten);
    }

    public static ShortCutSlideLayout newInstance(Context context) {
        return (ShortCutSlideLayout) ViewInflater.fromContext(context, R.layout.common_shortcut_layout_ten);
    }

    public ShortCutSlideLayout(Context context) {
        super(context);
    }

    public ShortCutSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortCutSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 解决与viewPager的滑动冲突
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event starts by blocking ancestor interception, so within the first 50 px of a
        // drag parents cannot take the gesture.
        requestDisallowInterceptTouchEvent(true);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dx = ev.getX();
                dy = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float abx = Math.abs(ev.getX() - dx);
                float aby = Math.abs(ev.getY() - dy);
                // Straight-line drag distance in pixels. 30 right and 60 down gives about 67.1,
                // which exceeds 50; 30 is at least 0.4 × 67.1 ≈ 26.8, so parents stay blocked. 20
                // right and 60 down gives about 63.2, and 20 is below 25.3, so parents may
                // intercept.
                double slide_distance = Math.sqrt(abx * abx + aby * aby);
                if (slide_distance > 50) {
                    if (abx >= slide_distance * 0.4) {
                        requestDisallowInterceptTouchEvent(true);
                    } else {
                        requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Lifting or cancelling the touch releases the block that was set at the top of this
            // call.
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
        }

        // The normal dispatch still runs for every event; this method only changes the intercept
        // flag.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.indicatorLay = (LinearLayout) findViewById(R.id.pager_indicator_ll);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public LinearLayout getIndicatorLay() {
        return indicatorLay;
    }

    @Override
    public View getView() {
        return this;
    }
}
