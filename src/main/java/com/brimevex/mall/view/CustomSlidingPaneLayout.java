/*
 * A sliding pane layout whose touch interception can be switched off. canSliding starts false, so
 * the pane does not take touch gestures from its children until setCanSliding(true) is called.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomSlidingPaneLayout extends SlidingPaneLayout {
    private boolean canSliding;

    public boolean getCanSliding() {
        return canSliding;
    }

    public void setCanSliding(boolean canSliding) {
        this.canSliding = canSliding;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, the superclass never sees intercept events while sliding
        // is off.
        return getCanSliding() && super.onInterceptTouchEvent(ev);
    }

    protected CustomSlidingPaneLayout() {
        super(null);
    }

    public CustomSlidingPaneLayout(Context context) {
        super(context);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
