package com.obvelia.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * <p>
 * A layout which set on the existent RecyclerView which provides a "LoadMode" function,
 * when touch evert tries to scroll to the right which means the user want to load more.
 * </p>
 */

public class LoadMoreLayout extends LinearLayout {
    // the view which needs load-more
    private RecyclerView recyclerView;
    // the hint view which shows on the right side
    private LoadMoreHintView hintView;
    // the width of the hint-view
    private int hintWidth = dpToPx(100);
    // trigger distance, to trigger load-more logic -> drag-distance was beyond this value
    private int triggerDistance = (int) (hintWidth * 0.6);
    // the load more-listener and a flag indicate can fire
    private OnLoadMoreListener listener;
    private boolean loadMoreEnabled = true;
    // the animator which is used to animation when user release is finger (scrollX animate from current to 0)
    private ValueAnimator animator;
    float lastX;
    boolean scrolled = false;

    public LoadMoreLayout(Context context) {
        this(context, null);
    }

    public LoadMoreLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
    }

    /**
     * The target must already sit inside a ViewGroup. This layout takes the target's slot, index
     * and layout params, then holds the target and the hint view side by side.
     */
    public void attachRecyclerView(@NonNull RecyclerView target) {
        recyclerView = target;
        //replace recyclerView to our layout
        ViewGroup.LayoutParams oldParams = target.getLayoutParams();
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        parent.removeViewAt(index);
        parent.addView(this, index, oldParams);
        addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //init hint-view
        hintView = new LoadMoreHintView(getContext());
        hintView.setBackgroundColor(Color.WHITE);
        // The list fills the width, so the hint is laid out past the right edge and only comes
        // into view as scrollX grows.
        LayoutParams params = new LayoutParams(hintWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(hintView, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // bypass touch event processing if
        //   1. not attach yet 2. turned off
        if (recyclerView != null && hintView != null && loadMoreEnabled) {
            //do some animation cancel if necessary
            if (animator != null && animator.isRunning()) {
                animator.cancel();
                animator = null;
            }
            //our processing
            boolean intercepted = false;
            // Multi-touch pointer actions carry index bits, so they fall to default.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //init touch event
                    scrolled=false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - lastX;
                    // dx is negative when the finger moves left. The drag starts on a move of more
                    // than 3px left once the list cannot scroll further right, and it continues
                    // while any offset remains.
                    if (getScrollX() > 0 || (dx < -3 && !recyclerView.canScrollHorizontally(1))) {
                        dragBy(dx);
                        // Intercepted moves never reach the RecyclerView.
                        intercepted = true;
                        scrolled=true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // release event
                    if(scrolled){
                        //turn the up event into a cancel event so the children don't treat it as a click
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    // Called before animateBack so scrollX still holds the release offset.
                    notifyLoadMore();
                // ACTION_UP falls through here on purpose. UP, CANCEL and every other action all
                // spring the layout back.
                default:
                    animateBack();
                    break;
            }

            // Updated for every event, intercepted or not, so the next dx is measured from the
            // last position.
            lastX = ev.getX();
            if (intercepted) {
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    private void animateBack() {
        if (getScrollX() == 0) {
            return;
        }
        // Animates scrollX to 0 over 300ms. The hint status is refreshed each frame so the arrow
        // turns back below the threshold.
        animator = ValueAnimator.ofFloat(getScrollX(), 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                scrollTo((int) value, 0);
                updateHintStatus();
            }
        });
        animator.start();
    }

    /**
     * scroll the whole layout
     *
     * @param dx the distance
     */
    private void dragBy(float dx) {
        // Damps the drag and keeps the offset within [0, hintWidth]. A 22px finger move shifts the
        // content 10px.
        int scrollDistance = Math.max(0, (int) (getScrollX() - (float) (dx / 2.2)));
        scrollTo(Math.min(hintWidth, scrollDistance), 0);
        updateHintStatus();
    }

    private void updateHintStatus() {
        if (isOverThreshold()) {
            hintView.setStatus(1);
        } else {
            hintView.setStatus(0);
        }
    }

    private boolean isOverThreshold() {
        // triggerDistance is 60% of hintWidth, e.g. 60dp for a 100dp hint.
        return getScrollX() >= triggerDistance;
    }

    private void notifyLoadMore() {
        if (isOverThreshold() && listener != null) {
            listener.onLoadMore();
        }
    }

    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
