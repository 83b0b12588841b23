/*
 * A LinearLayout that passes every incoming touch event to an optional listener before normal
 * dispatch.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptorLayout extends LinearLayout {

    private OnTouchListener touchListener;

    public InterceptorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener's return value is ignored, so it observes events without consuming them or
        // stopping dispatch.
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        // An exception thrown during dispatch is caught, and the event is then reported as
        // unhandled.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
        }

        return false;
    }

    public void setDispatchTouchEventListener(OnTouchListener listener) {
        this.touchListener = listener;
    }
}
