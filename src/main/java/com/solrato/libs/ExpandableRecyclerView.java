/*
 * Routes a RecyclerView's touch stream through an optional TouchListener set with
 * setExpandableChild. dispatchTouchEvent hands every event to its onTouchUp first and records the
 * down point. onInterceptTouchEvent tracks the vertical direction and intercepts when onTouchMove
 * returns true, and onTouchEvent then passes the move to onTouchDown and consumes it. When the
 * listener declines, onTouchEvent cancels the current event and replays a copy as ACTION_DOWN;
 * childDispatched limits this to once per gesture or per change of direction.
 */
package com.solrato.libs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExpandableRecyclerView extends RecyclerView {

    private TouchListener expandableChild;

    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    private boolean childDispatched;
    private boolean scrollingDown;
    private boolean expandHandled;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        //所有事件都先交给可展开子View
        if (hasExpandableChild()) {
            expandableChild.onTouchUp(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = e.getRawY();
                downRawX = e.getRawX();
                // Zero marks that no move has been seen yet. The first ACTION_MOVE below replaces
                // it with the down point, and because dispatch runs before interception, the first
                // delta there is measured from the down point.
                lastRawY = 0;
                lastRawX = 0;
                expandHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastRawY == 0) {
                    lastRawY = downRawY;
                }
                if (lastRawX == 0) {
                    lastRawX = downRawX;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clearing the flag on UP lets the next gesture replay a DOWN again.
                childDispatched = false;
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                //判断手指滑动方向
                float distanceX = e.getRawX() - lastRawX;
                float distanceY = e.getRawY() - lastRawY;

                boolean lastScrollingDown = scrollingDown;
                // A falling raw Y means the finger moves up: going from 500 to 480 gives a
                // distanceY of -20, so scrollingDown becomes true.
                scrollingDown = distanceY < 0;
                lastRawY = e.getRawY();
                lastRawX = e.getRawX();

                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    break;
                }

                // A downward finger move while the list is already at its top is left to the
                // superclass.
                if (!scrollingDown && !canScrollVertically(-1)) {
                    break;
                }

                // Reversing direction allows one more replay within the same gesture.
                if ((scrollingDown ^ lastScrollingDown)) {
                    childDispatched = false;
                }

                if (hasExpandableChild() && expandableChild.onTouchMove(e)) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                // onTouchMove can run twice for one move: once here and again in the replay guard
                // below.
                boolean requestConsume = hasExpandableChild() && expandableChild.onTouchMove(e);
                if (requestConsume) {
                    expandableChild.onTouchDown(e);
                    expandHandled = true;
                    return true;
                }

                if (expandHandled && !requestConsume) {
                    expandHandled = false;
                    childDispatched = false;
                }

                //一次手势只重新分发一次
                if (childDispatched || !hasExpandableChild() || expandableChild.onTouchMove(e)) {
                    break;
                }

                //取消当前事件，并以一个新的DOWN事件重新开始分发
                childDispatched = true;
                // e becomes a CANCEL for the superclass's onTouchEvent below. The copy is sent as
                // a DOWN through the inherited dispatchTouchEvent, which bypasses this class's
                // override, so the stored down point and flags are not reset.
                e.setAction(MotionEvent.ACTION_CANCEL);
                MotionEvent ex = MotionEvent.obtain(e);
                ex.setAction(MotionEvent.ACTION_DOWN);
                super.dispatchTouchEvent(ex);
                break;
        }
        return super.onTouchEvent(e);
    }

    public TouchListener getExpandableChild() {
        return expandableChild;
    }

    public void setExpandableChild(TouchListener expandableChild) {
        this.expandableChild = expandableChild;
    }

    private boolean hasExpandableChild() {
        return expandableChild != null;
    }

    protected ExpandableRecyclerView() {
        super(null);
    }

    public ExpandableRecyclerView(Context context) {
        super(context);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
