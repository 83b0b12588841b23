/*
 * FrameLayout that watches every touch passing to its children, works out the vertical drag
 * direction from the last down point, and reports it to a listener. It never consumes events:
 * every event still goes to super.dispatchTouchEvent, so children scroll as usual.
 */
package com.brimevex.mall.business.search.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.brimevex.mall.utils.Logger;

/**
 * 搜索模块的滚动事件btn view控制
 *
 */
public class SearchScrollerDispatcher extends FrameLayout {


    /**
     * Position of the last ACTION_DOWN. It is reset to -1 after up or cancel.
     */
    private int downX;
    private int downY;


    public SearchScrollerDispatcher(@NonNull Context context) {
        super(context);
    }


    public SearchScrollerDispatcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchScrollerDispatcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Optional. When it is null, directions are computed but not reported.
     */
    private OnSearchScrollerListener listener;

    public void setListener(OnSearchScrollerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        int curX = (int) ev.getX();
        int curY = (int) ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = curX;
                downY = curY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                downY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // This is the total offset from the down point, not the step since the last move.
                // For example, a down at y=500 followed by a move to y=420 gives dy=-80, and each
                // later move reports again.
                int dx = curX - downX;
                int dy = curY - downY;

                calculate(dx, dy);
                break;
        }


        return super.dispatchTouchEvent(ev);
    }

    private void calculate(int dx, int dy) {
        // A mostly horizontal drag reports nothing. A tie, where abs(dx) equals abs(dy), falls
        // through to the vertical check.
        if (Math.abs(dx) > Math.abs(dy)) {
            //水平滑动
            Logger.d("SEARCH_TAG", "==> ");
            return;
        }
        // Negative dy means the finger moved up and reports isTop true. Positive dy reports false,
        // and zero reports nothing.
        if (dy < 0) {
            //向上滑动
            if (listener != null) {
                listener.onDirection(dy, true);
            }
        } else if (dy > 0) {
            //向下滑动
            if (listener != null) {
                listener.onDirection(dy, false);
            }
        }
    }

    public interface OnSearchScrollerListener {
        /**
         * dir receives the raw dy from the down point, and isTop is true for an upward drag.
         */
        void onDirection(int dir, boolean isTop);
    }
}
