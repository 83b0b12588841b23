/*
 * Slides a search zone between expanded (movedSize 0) and shrunk (movedSize equal to
 * expandedOffset) in response to scroll progress reports. onConsumed takes a rate in 0..1 and a
 * direction and decides whether to expand or shrink. Both outcomes run one shared 100 ms
 * ValueAnimator from the current movedSize to the target, and each frame writes movedSize and
 * calls triggerViewChange. A new run is skipped while one is in progress or when the view is
 * already at the target.
 */
package com.brimevex.mall.frgt.v3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.brimevex.mall.store.constants.ConsumerObserver;
import com.brimevex.mall.store.constants.EConsumerStatus;
import com.brimevex.mall.store.ui.BaseConsumerView;
import com.brimevex.mall.utils.DisplayUtils;

public class V3SearchZoneHorizontalNodeView extends BaseConsumerView implements ConsumerObserver {

  /**
   * Pixel distance of a full shrink, taken from 30dp in setupView; a movedSize at or above it
   * counts as shrunk.
   */
  private int expandedOffset = 0;
  private boolean expanded;
  /**
   * Rate and direction from the last onConsumed call; onStatusChanged reads them to decide on a
   * final expand.
   */
  private float lastOffset = 0;
  private int lastDirection = 0;
  private int moveThreshold;
  private boolean animating;
  private ValueAnimator animator;

  public V3SearchZoneHorizontalNodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }

  @Override
  protected int offset() {
    return 0;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!needChangeMeasure) {
      moveThreshold = (int) (expandedOffset * 0.3);
    }
  }

  @Override
  public void onConsumed(int direction, float rate) {
    // Rates outside 0..1 are dropped without updating the stored last values.
    if (rate < 0 || rate > 1) {
      return;
    } else if (Math.abs(lastDirection + direction) < 10 && rate != 0) {
      lastOffset = rate;
      lastDirection = direction;
      return;
    } else if (rate == 0) {
      onExpand();
    } else if (direction <= 0 && rate <= 0.4) {
      onExpand();
    } else if (rate > 0) {
      onShrink();
    }
    lastOffset = rate;
    lastDirection = direction;
  }

  @Override
  public int getExpendStatus() {
    // Movement is in positive pixels: 0 or less is expanded, expandedOffset or more is shrunk, and
    // anything between is moving.
    return movedSize >= expandedOffset ? EConsumerStatus.SHRINK : movedSize <= 0 ? EConsumerStatus.EXPAND : EConsumerStatus.MOVING;
  }

  @Override
  public void onStatusChanged(int state, boolean isDown) {
    // Expands only if the last consumed report had a negative direction and a rate of exactly 0,
    // and isDown is true.
    boolean expand = lastDirection < 0 && lastOffset == 0;
    if (expand && isDown) {
      onExpand();
    }
  }

  @Override
  public void onExpand() {
    ensureAnimator();
    if (!isAnimating() && getExpendStatus() != EConsumerStatus.EXPAND) {
      animator.setIntValues(movedSize, 0);
      // false marks a run toward 0, so onAnimatorUpdate accepts only values below the current
      // movedSize.
      expanded = false;
      animator.start();
    }
  }

  @Override
  public void onShrink() {
    ensureAnimator();
    if (!isAnimating() && getExpendStatus() != EConsumerStatus.SHRINK) {
      animator.setIntValues(movedSize, expandedOffset);
      // true marks a run toward expandedOffset, so frames may only increase movedSize.
      expanded = true;
      animator.start();
    }
  }

  private void setupView(Context context) {
    expandedOffset = DisplayUtils.dpToPx(30.0F);
    changeOrientation(1);
  }

  private void ensureAnimator() {
    // Built lazily on the first expand or shrink and then reused; the listeners keep the animating
    // flag in step with start, end and cancel.
    if (animator == null) {
      animator = new ValueAnimator();
      animator.setDuration(100);
      animator.addListener(new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {
          super.onAnimationStart(animation);
          animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          super.onAnimationCancel(animation);
          animating = false;
        }
      });
      animator.addUpdateListener(animation -> onAnimatorUpdate(animation));
    }
  }

  private void onAnimatorUpdate(ValueAnimator animation) {
    Object oValue = animation.getAnimatedValue();
    if (oValue instanceof Integer) {
      int newValue = (int) oValue;
      // Frames that would move movedSize back against the run's direction are ignored, so
      // movedSize changes only one way during a run.
      boolean needUpdate = expanded ? (newValue > movedSize) : (newValue < movedSize);
      if (needUpdate) {
        movedSize = newValue;
        triggerViewChange();
      }
    }
  }


  private boolean isAnimating() {
    // Either the listener flag or the animator's own running state blocks a new start.
    return animating || (animator != null && animator.isRunning());
  }
}
