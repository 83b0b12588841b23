/*
 * Header container that snaps fully open or fully closed instead of following a scroll. consume
 * turns the scroll direction into a 300 ms animation. Each animation frame feeds changeHeight,
 * which sets the inherited movedSize, requests a new layout and shifts and fades every child. The
 * open or closed status is read back from the same movedSize, so status and child offset never
 * disagree.
 */
package com.brimevex.mall.business.search.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.brimevex.mall.store.constants.EConsumerStatus;
import com.brimevex.mall.store.ui.ConsumerNodeView;
import com.brimevex.mall.utils.LogUtils2;

public class SearchTranslationView extends ConsumerNodeView {

    /**
     * One animator serves both directions; expand and shrink only swap its start and end values
     * before starting it.
     */
    private ValueAnimator valueAnim;

    public SearchTranslationView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SearchTranslationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Set by the animator's start and end callbacks, so consume refuses input for the whole run.
     */
    private boolean isRunning = false;

    private void init(final Context context) {
        if (valueAnim == null) {
            valueAnim = new ValueAnimator();
        }
        valueAnim.setDuration(300);
        valueAnim.setIntValues(0, maxSize);
        valueAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isRunning = false;
            }
        });
        valueAnim.addUpdateListener(animation -> {
            final Object tmp = animation.getAnimatedValue();
            if (tmp instanceof Integer) {
                LogUtils2.debug("SEARCH_TAG", "搜索惯性动画消费[" + movedSize + "," + tmp + "]");
                changeHeight((int) tmp);
            }

        });
    }

    @Override
    public int consume(int dy) {
        if (isRunning) {
            // Every branch returns 0, so this view never takes any of the scroll distance; it only
            // triggers the animation.
            return 0;
        }
        if (valueAnim != null && valueAnim.isRunning()) {
            return 0;
        }
        // dy < 0 时收起, 否则展开
        boolean isBottom = dy < 0;


        // The status check keeps a repeated scroll in the same direction from starting an
        // animation toward the state already held.
        if (isBottom && getExpendStatus() != EConsumerStatus.SHRINK) {
            shrink();
        } else if (!isBottom && getExpendStatus() != EConsumerStatus.EXPAND) {
            expand();
        }
        return 0;
    }

    @Override
    protected int offset() {
        return 0;
    }

    // 1: 完全展开, -1: 完全收起, 0: 变化中
    @Override
    public int getExpendStatus() {
        if (movedSize >= 0) {
            return EConsumerStatus.EXPAND;
        } else if (movedSize <= -maxSize) {
            return EConsumerStatus.SHRINK;
        } else {
            return EConsumerStatus.MOVING;
        }
    }


    /**
     * The animated value is a positive distance stored negated. During shrink the values run from
     * 0 to maxSize, so movedSize goes from 0 to -maxSize and the status moves from EXPAND through
     * MOVING to SHRINK.
     */
    public void changeHeight(int changedHeight) {
        needChangeMeasure = true;
        movedSize = -changedHeight;
        requestLayout();
        changeChildView();
    }

    public void expand() {
        if (valueAnim != null && !valueAnim.isRunning()) {
            LogUtils2.debug("SEARCH_TAG", "搜索顶部 EXPAND 行为");
            valueAnim.setIntValues(maxSize, 0);
            valueAnim.start();
        }
    }

    private void shrink() {
        if (valueAnim != null && !valueAnim.isRunning()) {
            LogUtils2.debug("SEARCH_TAG", "搜索顶部 SHRINK 行为");
            valueAnim.setIntValues(0, maxSize);
            valueAnim.start();
        }
    }

    private void changeChildView() {
        for (int i = 0; i < getChildCount(); i++) {
            changeSingleChildView(getChildAt(i), movedSize, maxSize);
        }
    }

    private void changeSingleChildView(View child, int movedSize, int maxSize) {
        child.setTranslationY(movedSize);
        // Offset and opacity change together. With maxSize 200 and movedSize -50, the child moves
        // up 50 pixels and its alpha is 1 - 50/200 = 0.75; at -200 it is fully transparent.
        child.setAlpha(1 - (float) Math.abs(movedSize) / maxSize);
    }

}
