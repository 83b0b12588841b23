/*
 * A view pager that also acts as a ConsumerDelegate. Nested vertical scrolls from a RecyclerView
 * page go to the DelegatingConsumer given to setConsumer. When a scroll stops, that consumer
 * learns whether the list sits at its top. Each scroll delta is first corrected by how far the
 * list itself moved on screen since the previous call, which is tracked in lastTop.
 */
package com.brimevex.mall.frgt.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.brimevex.mall.frgt.switcher.ConsumerDelegate;
import com.brimevex.mall.store.constants.DelegatingConsumer;
import com.obvelia.base.view.FixedViewPager;

public class GroupConsumerDispatcherViewPager extends FixedViewPager implements ConsumerDelegate {

    private final Rect visibleRect = new Rect();

    public GroupConsumerDispatcherViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void consume(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Gestures more than twice as horizontal as vertical are left to the pager, e.g. dx 30
        // with dy 10.
        if (Math.abs(dx) > Math.abs(dy) * 2) return;
        if (!(target instanceof RecyclerView)) return;
        if (consumer == null) return;
        target.getGlobalVisibleRect(visibleRect);
        // A stored top of zero counts as no earlier reading. Example: last top 300 and now 280
        // give a shift of -20, so a dy of 10 becomes 30.
        int shift2Top = lastTop == 0 ? 0 : visibleRect.top - lastTop;
        lastTop = visibleRect.top;
        int shiftedDy = dy - shift2Top;
        int scrollOffset = ((RecyclerView) target).computeVerticalScrollOffset();
        // Negative shifts are offered only when the list is within 20 of its top, or when this
        // step would carry the offset below zero.
        boolean canConsume = scrollOffset <= 20 || scrollOffset + shiftedDy < 0;
        if (shiftedDy > 0) {
            int consume = consumer.consume(shiftedDy);
            if (consume != 0) {
                // Adding the shift back makes the reported amount line up with the caller's raw
                // dy.
                consumed[1] = consume + shift2Top;
            }
        } else if (shiftedDy < 0 && canConsume) {
            int consume = consumer.consume(shiftedDy);
            if (consume != 0) {
                consumed[1] = consume + shift2Top;
            }
        }
    }

    @Override
    public void onStopScroll(@NonNull View target, int newState) {
        if (!(target instanceof RecyclerView)) return;
        if (consumer == null) return;
        int scrollOffset = ((RecyclerView) target).computeVerticalScrollOffset();
        // The list counts as expanded when it cannot scroll up or when its offset is at most 20.
        boolean canScroll = target.canScrollVertically(-1) && scrollOffset > 20;
        consumer.onExpandChanged(newState, !canScroll);
    }

    public ConsumerDelegate getNestedConsumer() {
        return this;
    }

    @Override
    public void onScrollIdle(int current) {

    }

    private DelegatingConsumer consumer;

    public void setConsumer(DelegatingConsumer consumer) {
        this.consumer = consumer;
    }

    /**
     * Global top of the target at the previous consume call; it is 0 until the first call.
     */
    private int lastTop = 0;
}
