/*
 * Acts as a nested-scroll parent for an inner RecyclerView and shares each pre-scroll between
 * registered ScrollConsumers and an outer RecyclerView. In onNestedPreScroll the consumers take
 * their share first, in order. The remaining distance goes to the outer list when the inner list
 * is at its end in that direction. Vertical hand-off also depends on touchInsideParent, which is
 * set on each ACTION_DOWN, and on scrollOffset, which ScrollOffsetListener collects. The inner
 * list is either set directly or found lazily as the first RecyclerView child when a nested scroll
 * starts, and parentView is rederived whenever either list is set.
 */
package com.solrato.libs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ScrollDispatcherLayout extends FrameLayout implements NestedScrollingParent2 {

    /**
     * Stays null until the first addScrollConsumer, and is consulted in insertion order.
     */
    private List<ScrollConsumer> consumers;

    private RecyclerView innerRecycler;

    private RecyclerView outerRecycler;

    private View parentView;

    private boolean horizontalScrollable = false;
    private boolean verticalScrollable = false;

    /**
     * True when the last ACTION_DOWN fell inside parentView's bounds while both the outer list and
     * parentView were attached.
     */
    private boolean touchInsideParent = false;

    /**
     * 内层列表本次滚动累计的纵向偏移量，滚动停止时归零
     */
    private int scrollOffset = 0;

    /**
     * 统计内层列表的滚动偏移量
     */
    private ScrollOffsetListener scrollListener = new ScrollOffsetListener();

    public ScrollDispatcherLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // These untyped callbacks call through to the framework only when SDK_INT is above 19, and
        // otherwise report false. The same guard is repeated in the three methods below.
        if (Build.VERSION.SDK_INT > 19) {
            return super.onStartNestedScroll(child, target, axes);
        }
        return false;
    }

    @Override
    public boolean onNestedPrePerformAccessibilityAction(View target, int action, Bundle args) {
        if (Build.VERSION.SDK_INT > 19) {
            return super.onNestedPrePerformAccessibilityAction(target, action, args);
        }
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (Build.VERSION.SDK_INT > 19) {
            return super.onNestedFling(target, velocityX, velocityY, consumed);
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (Build.VERSION.SDK_INT > 19) {
            return super.onNestedPreFling(target, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // scrollOffset restarts with every nested scroll. The scroll is accepted only when target
        // is innerRecycler and either list can scroll some way on either axis. The two axis flags
        // are kept for onNestedPreScroll.
        scrollOffset = 0;
        if (innerRecycler == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof RecyclerView) {
                    innerRecycler = (RecyclerView) view;
                    innerRecycler.addOnScrollListener(scrollListener);
                    break;
                }
            }
        }
        if (target == innerRecycler) {
            horizontalScrollable = canScrollHorizontallyAny(1) || canScrollHorizontallyAny(-1);
            verticalScrollable = canScrollVerticallyAny(1) || canScrollVerticallyAny(-1);
            return horizontalScrollable || verticalScrollable;
        }
        return false;
    }

    /**
     * True if the inner list can scroll that way, or failing that, if an attached outer list can.
     */
    private boolean canScrollVerticallyAny(int direction) {
        if (innerRecycler == null)
            return false;
        if (innerRecycler.canScrollVertically(direction)) {
            return true;
        }
        return outerRecycler != null && outerRecycler.isAttachedToWindow() && outerRecycler.canScrollVertically(direction);
    }

    private boolean canScrollHorizontallyAny(int direction) {
        if (innerRecycler == null)
            return false;
        if (innerRecycler.canScrollHorizontally(direction)) {
            return true;
        }
        return outerRecycler != null && outerRecycler.isAttachedToWindow() && outerRecycler.canScrollHorizontally(direction);
    }

    /**
     * Only this typed stop reaches the consumers. The untyped stop and the accept and scroll
     * callbacks below are left empty.
     */
    @Override
    public void onStopNestedScroll(@NonNull View child, int type) {
        if (consumers != null && consumers.size() > 0) {
            for (ScrollConsumer consumer : consumers) {
                consumer.onStopScroll(child, type);
            }
        }
    }

    @Override
    public void onStopNestedScroll(View child) {

    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {

    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        int dxConsumed = 0;
        int dyConsumed = 0;
        // Each consumer sees what the earlier ones left: with dy 30, if the first takes 10, the
        // second gets dy 20, and both shares are added to dyConsumed.
        if (consumers != null && consumers.size() > 0) {
            for (ScrollConsumer consumer : consumers) {
                int[] realCost = new int[]{0, 0};
                consumer.consume(target, dx, dy, realCost, type);
                dxConsumed += realCost[0];
                dyConsumed += realCost[1];
                dx -= realCost[0];
                dy -= realCost[1];
            }
        }
        // Without both lists, only the consumers' share is reported.
        if (outerRecycler == null || innerRecycler == null) {
            consumed[0] = dxConsumed;
            consumed[1] = dyConsumed;
            return;
        }
        if (target == innerRecycler && outerRecycler.isAttachedToWindow()) {
            if (verticalScrollable) {
                boolean shouldScrollParent = false;
                // Downward hand-off needs the inner list at its bottom and the outer list able to
                // go down. During a fling (TYPE_NON_TOUCH) it also needs the inner list to have
                // moved at least 50 px in this scroll, but a touch that began inside parentView
                // always hands off. Upward hand-off needs the outer list able to go up and a touch
                // inside parentView.
                if (dy > 0) {
                    //内层列表已到底而外层列表还能向下滚动
                    if (!canScrollDown(innerRecycler) && canScrollDown(outerRecycler)) {
                        shouldScrollParent = type == ViewCompat.TYPE_NON_TOUCH && Math.abs(scrollOffset) >= 50;
                        if (touchInsideParent) {
                            shouldScrollParent = true;
                        }
                    }
                } else if (dy < 0) {
                    if (canScrollUp(outerRecycler) && touchInsideParent) {
                        shouldScrollParent = true;
                    }
                }
                // The whole remaining dy is given to the outer list and counted as consumed, so
                // the inner list gets none of it.
                if (shouldScrollParent) {
                    outerRecycler.scrollBy(0, dy);
                    dyConsumed += dy;
                }
            }

            // Rightward distance goes to the outer list only once the inner list cannot scroll
            // right. Leftward distance goes there whenever the outer list can scroll left,
            // whatever the inner list's state.
            if (horizontalScrollable) {
                if (dx > 0) {
                    if (!innerRecycler.canScrollHorizontally(1) && outerRecycler.canScrollHorizontally(1)) {
                        outerRecycler.scrollBy(dx, 0);
                        dxConsumed += dx;
                    }
                } else if (dx < 0) {
                    if (outerRecycler.canScrollHorizontally(-1)) {
                        outerRecycler.scrollBy(dx, 0);
                        dxConsumed += dx;
                    }
                }
            }
        }
        consumed[0] = dxConsumed;
        consumed[1] = dyConsumed;

        // When nothing was consumed and neither list can move in the direction given by the sign
        // of dy, the inner list's scroll or fling is stopped.
        if (verticalScrollable && dy != 0 && consumed[1] == 0 && !canScrollVerticallyAny(dy))
            innerRecycler.stopScroll();

        if (horizontalScrollable && dx != 0 && consumed[0] == 0 && !canScrollHorizontallyAny(dx))
            innerRecycler.stopScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // parentView is also resolved here, because the inner list may have been found only in
        // onStartNestedScroll, which does not resolve it.
        if (parentView == null)
            updateParentView(innerRecycler);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            if (outerRecycler == null || !outerRecycler.isAttachedToWindow() || parentView == null || !parentView.isAttachedToWindow()) {
                touchInsideParent = false;
            } else if (x < parentView.getLeft() || x > parentView.getRight() || y < parentView.getTop() || y > parentView.getBottom()) {
                touchInsideParent = false;
            } else {
                touchInsideParent = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOuterRecycler(RecyclerView outerRecycler) {
        this.outerRecycler = outerRecycler;
        parentView = null;
        updateParentView(innerRecycler);
    }

    /**
     * Moves the offset listener from the old list to the new one, so only one list feeds
     * scrollOffset, and then recomputes parentView for the new pair.
     */
    public void setInnerRecycler(RecyclerView innerRecycler) {
        if (this.innerRecycler != null) this.innerRecycler.removeOnScrollListener(scrollListener);
        this.innerRecycler = innerRecycler;
        if (this.innerRecycler != null) this.innerRecycler.addOnScrollListener(scrollListener);
        parentView = null;
        updateParentView(innerRecycler);
    }

    public void setScrollTarget(RecyclerView innerRecycler) {
        setInnerRecycler(innerRecycler);
    }

    /**
     * Adds the listener as one more consumer rather than replacing earlier ones.
     */
    public void setScrollDispatcherListener(ScrollDispatcherListener listener) {
        addScrollConsumer(listener);
    }

    public static boolean canScrollDown(RecyclerView recyclerView) {
        if (recyclerView == null)
            return false;
        return recyclerView.canScrollVertically(1);
    }


    public static boolean canScrollUp(RecyclerView recyclerView) {
        if (recyclerView == null)
            return false;
        return recyclerView.canScrollVertically(-1);
    }

    /**
     * Null consumers and duplicates (by equals) are ignored.
     */
    public void addScrollConsumer(ScrollConsumer consumer) {
        if (consumer == null) return;
        if (consumers == null)
            consumers = new ArrayList<>();
        if (!consumers.contains(consumer))
            consumers.add(consumer);
    }

    /**
     * parentView becomes the ancestor of outerRecycler that is a direct child of recycler, or
     * recycler itself when it is outer's parent. It becomes null when outer is unset or detached,
     * and it is left unchanged if the walk up never reaches recycler.
     */
    private void updateParentView(RecyclerView recycler) {
        if (recycler == null)
            return;
        if (outerRecycler == null || !outerRecycler.isAttachedToWindow()) {
            parentView = null;
            return;
        }
        ViewParent parent = outerRecycler.getParent();
        if (parent != recycler) {
            ViewParent check = parent.getParent();
            while (check != null) {
                if (check == recycler) {
                    parentView = (View) parent;
                    return;
                }
                parent = check;
                check = check.getParent();
            }
        } else {
            parentView = recycler;
        }
    }

    /**
     * consume gets a fresh {0, 0} array and reports the dx and dy it used in consumed[0] and
     * consumed[1]. onStopScroll does nothing unless overridden.
     */
    public interface ScrollConsumer {
        void consume(@NonNull View child, int dx, int dy, @NonNull int[] consumed, int type);

        default void onStopScroll(@NonNull View child, int type) {

        }
    }

    /**
     * Another name of {@link ScrollConsumer}.
     */
    public interface ScrollDispatcherListener extends ScrollConsumer {
    }

    /**
     * Adds up the dy of the inner list's scrolls, and resets to 0 when the list goes idle. Three
     * frames of 20 px give 60, which passes the 50 px fling threshold.
     */
    private class ScrollOffsetListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollOffset = 0;
            }
        }
    }
}
