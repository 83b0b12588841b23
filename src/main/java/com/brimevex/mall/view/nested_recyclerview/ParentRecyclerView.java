/*
 * A RecyclerView that shares vertical drags with an inner scrollable child registered through
 * setInnerScrollable. onInterceptTouchEvent declines a gesture when the finger moves down while
 * the inner child can still scroll down, or when the finger moves up and this list can scroll no
 * further, and it records which side was declined in a pending flag. dispatchTouchEvent tracks
 * direction and distance, and once the declined side runs out of room it dispatches a synthetic
 * ACTION_DOWN so the gesture restarts. ACTION_UP clears all pending state.
 */
package com.brimevex.mall.view.nested_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class ParentRecyclerView extends RecyclerView {
    private int touchSlop;
    private boolean movingUp;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean actionDispatched;
    private boolean outerInterceptPending;
    private boolean innerInterceptPending;
    private WeakReference<InnerScrollable> innerScrollable;

    protected ParentRecyclerView() {
        super(null);
    }

    public ParentRecyclerView(Context context) {
        super(context);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    private void init() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // If a synthetic down was sent and the finger lifted within touchSlop of the last
                // down point, the up becomes a cancel so children do not treat it as a tap.
                if (actionDispatched
                        && Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                outerInterceptPending = false;
                innerInterceptPending = false;
                actionDispatched = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The XOR is true when the direction differs from the previous move, so after a
                // reversal another synthetic down may fire.
                if (movingUp ^ (ev.getY() < lastY)) {
                    actionDispatched = false;
                }
                movingUp = ev.getY() < lastY;
                lastX = ev.getX();
                lastY = ev.getY();
                boolean triggered = Math.abs(lastX - downX) > touchSlop || Math.abs(lastY - downY) > touchSlop;
                // The outer flag is set when interception was declined for the inner child; when
                // that child can no longer scroll down, the gesture restarts so this list can take
                // it.
                if (triggered && outerInterceptPending && (!canInnerScrollDown() && !actionDispatched)) {
                    actionDispatched = true;
                    dispatchSyntheticDown(ev);
                }
                if (triggered && innerInterceptPending && (!RecyclerViewUtils.canScrollDown(this) && !actionDispatched)) {
                    actionDispatched = true;
                    dispatchSyntheticDown(ev);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the finger moves up and this list cannot scroll down, children keep the touch;
        // otherwise the inner-side flag is set before normal interception runs.
        if (movingUp) {
            if (!RecyclerViewUtils.canScrollDown(this)) {
                return false;
            } else {
                innerInterceptPending = true;
            }
        }
        if (!movingUp && canInnerScrollDown()) {
            outerInterceptPending = true;
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void dispatchSyntheticDown(MotionEvent ev) {
        // The copy goes back through dispatchTouchEvent, so its DOWN branch moves downX and downY
        // to the current point, and later slop checks measure from there.
        MotionEvent down = MotionEvent.obtain(ev);
        down.setAction(MotionEvent.ACTION_DOWN);
        dispatchTouchEvent(down);
        down.recycle();
    }

    /**
     * 判断内部的滚动控件是否可以继续下滑
     *
     * @return 内部滚动控件是否可以继续向下滑动
     */
    public boolean canInnerScrollDown() {
        // Returns false when nothing was set or the referenced object has been collected.
        if (innerScrollable != null && innerScrollable.get() != null) {
            return innerScrollable.get().canScrollDown();
        } else {
            return false;
        }
    }

    /**
     * 设置内部滚动控件
     *
     * @param innerScrollable 内部滚动控件
     */
    public void setInnerScrollable(InnerScrollable innerScrollable) {
        // Held weakly, so this view does not keep the inner scrollable alive.
        this.innerScrollable = new WeakReference<>(innerScrollable);
    }


}
