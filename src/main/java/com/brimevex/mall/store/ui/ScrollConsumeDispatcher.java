/*
 * Forwards vertical scroll from a RecyclerView container to a DelegatingConsumer and writes any
 * nonzero amount it absorbs into consumed[1]. Mostly horizontal gestures are ignored. Any movement
 * of the container on screen since the previous call is subtracted from dy. Upward content scroll
 * is forwarded freely, downward scroll only while the list is at its top.
 */
package com.brimevex.mall.store.ui;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimevex.mall.frgt.switcher.ConsumerDelegate;
import com.brimevex.mall.store.constants.DelegatingConsumer;

/**
 * 滑动事件dispatcher
 */
public class ScrollConsumeDispatcher implements ConsumerDelegate {

    private DelegatingConsumer consumer;
    private final Rect rect;
    /**
     * The container's screen top at the previous call; 0 means none has been recorded, so no
     * correction is made.
     */
    private int lastTop;

    public ScrollConsumeDispatcher() {
        rect = new Rect();
        lastTop = 0;
    }

    public void setConsumer(DelegatingConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onScrollStateChanged(int newState) {

    }

    @Override
    public void consume(@NonNull View container, int dx, int dy, @NonNull int[] consumed,
            int scrollState) {
        // Proceeds only when |dx| <= 2·|dy|; for dx 30 and dy 10, 30 exceeds 20 and the call
        // returns.
        boolean working = Math.abs(dx) <= Math.abs(dy) * 2;
        if (!working) {
            return;
        }

        if (!(container instanceof RecyclerView) || consumer == null) {
            return;
        }

        // 获取global的visible rect
        container.getGlobalVisibleRect(rect);
        // Example: a top that moved from 500 to 480 gives skipDelta -20, so dy 30 becomes newDy
        // 50.
        int skipDelta = lastTop == 0 ? 0 : (rect.top - lastTop);
        lastTop = rect.top;

        int newDy = dy - skipDelta;

        boolean isAtTopHeight = ((RecyclerView) container).computeVerticalScrollOffset() <= 3;
        if (newDy > 0) {
            // The sign is flipped, so a positive dy reaches the consumer as a negative distance.
            int consumedDy = consumer.consume(-newDy);
            if (consumedDy != 0) {
                consumed[1] = consumedDy;
            }
        } else if (newDy < 0) {
            if (isAtTopHeight) {
                int consumedDy = consumer.consume(-newDy);
                if (consumedDy != 0) {
                    consumed[1] = consumedDy;
                }
            }
        }

    }
}
