/*
 * Wraps a horizontal RecyclerView and decides, gesture by gesture, whether parent views may take
 * over the touch stream. Mostly horizontal swipes stay with the list, while mostly vertical ones
 * can go to a scrolling parent. Callers fill the list through getRecyclerView.
 */
package com.base.reactview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.base.corner.CornerRecyclerView;

public class InnerHScrollView extends FrameLayout {
    private RecyclerView recyclerView;

    public InnerHScrollView(Context context) {
        super(context);
        init(context);
    }

    public InnerHScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InnerHScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public InnerHScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new CornerRecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(recyclerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Touch position at ACTION_DOWN, used as the origin for the move checks.
     */
    float dx, dy;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event first claims the touch stream, so a parent cannot intercept until a move
        // clearly leans vertical.
        requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dx = event.getX();
                dy = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(event.getX() - dx);
                float moveY = Math.abs(event.getY() - dy);
                double distance = Math.sqrt(moveX * moveX + moveY * moveY);
                // Past 50 px from the down point, the parent may intercept only when horizontal
                // travel is under 40% of the straight-line distance. For example, 30 across and 90
                // down gives about 94.9, whose 40% is about 37.9, so the parent is allowed.
                if (distance > 50)// 如果移动距离大于50
                    requestDisallowInterceptTouchEvent(moveX >= distance * 0.4);// 水平移动距离不小于总移动距离的0.4时，禁止父控件拦截
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releases the claim when the gesture ends or is cancelled, so parents behave
                // normally between gestures.
                requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
