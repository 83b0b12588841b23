/*
 * Collapses a vertical container by moving movedSize from 0 (expanded) down to -maxSize (shrunk),
 * either by consuming scroll distance or by a 300 ms snap animation. consume applies as much of a
 * scroll distance as fits in that range and returns the part it used. onStatusChanged then snaps
 * to expanded or shrunk using collapseThreshold. Every change to movedSize goes through
 * notifyMovedSize, which calls triggerViewChange and then shifts and fades each child.
 */
package com.brimevex.mall.frgt.v3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.brimevex.mall.store.constants.ConsumerObserver;
import com.brimevex.mall.store.constants.EConsumerStatus;
import com.brimevex.mall.store.ui.ConsumerNodeView;
import com.brimevex.mall.utils.LogUtils2;

public class V3VerticalNodeView extends ConsumerNodeView implements ConsumerObserver {

  private ValueAnimator animator;
  private boolean animating;
  private boolean expanded;
  /**
   * Set in onMeasure to minus 30% of maxSize; e.g. maxSize 200 gives -60, and a resting movedSize
   * above -60 counts as expanded.
   */
  private int collapseThreshold;

  public V3VerticalNodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected int offset() {
    return 0;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!needChangeMeasure) {
      collapseThreshold = -(int) (maxSize * 0.3);
    }
  }

  @Override
  public int consume(int distance) {
    // A zero distance, or any scroll while a snap animation runs, is not consumed.
    if (distance == 0) return 0;
    else if (isAnimating()) return 0;
    boolean alignUp = distance > 0;
    int oSize = movedSize;
    // A positive distance scrolls up and pushes movedSize toward -maxSize, unless the view is
    // already shrunk.
    if (alignUp && getExpendStatus() != EConsumerStatus.SHRINK) {
      // Clamps at -maxSize: e.g. maxSize 100, movedSize -80, distance 50 would give -130, so
      // distance becomes 50 + (-130 + 100) = 20, the part actually used.
      if (movedSize - distance <= -maxSize) {
        distance += movedSize - distance - (-maxSize);
        movedSize = -maxSize;
      } else {
        movedSize -= distance;
      }
    } else if (!alignUp && getExpendStatus() != EConsumerStatus.EXPAND) {
      // Clamps at 0 on a downward scroll: e.g. movedSize -30 and distance -50 would give 20, so
      // distance becomes -30, the amount actually used.
      if (movedSize - distance >= 0) {
        distance = movedSize;
        movedSize = 0;
      } else {
        movedSize -= distance;
      }
    } else {
      // Already at the end this scroll moves toward, so nothing is consumed and 0 is returned.
      distance = 0;
    }
    // Only a real change notifies, which avoids redraws and child updates when nothing moved.
    if (oSize != movedSize) {
      notifyMovedSize();
    }
    return distance;
  }

  @Override
  public int getExpendStatus() {
    // Ranges: -maxSize or less is shrunk, 0 or more is expanded, and anything between is moving.
    return movedSize <= -maxSize ? EConsumerStatus.SHRINK : movedSize >= 0 ? EConsumerStatus.EXPAND : EConsumerStatus.MOVING;
  }

  @Override
  public void onStatusChanged(int state, boolean isDown) {
    // With a threshold of -60, movedSize -40 expands only if isDown is true, while -80 shrinks
    // regardless of isDown.
    boolean expand = movedSize > collapseThreshold;
    LogUtils2.log("HOME_DISPATCHER", "滑动惯性停止[" + state + "," + isDown + "," + movedSize + "," + collapseThreshold + "]");
    if (expand && isDown) {
      onExpand();
    } else if (!expand) {
      onShrink();
    }
  }

  @Override
  public void onExpand() {
    ensureAnimator();
    LogUtils2.log("HOME_DISPATCHER", "首页顶层 惯性消费expend[" + movedSize + "," + maxSize + "]");
    if (!isAnimating() && getExpendStatus() != EConsumerStatus.EXPAND) {
      animator.setIntValues(movedSize, 0);
      // false marks a run toward 0, so onAnimatorUpdate accepts only rising values.
      expanded = false;
      animator.start();
    }
  }

  @Override
  public void onShrink() {
    ensureAnimator();
    LogUtils2.log("HOME_DISPATCHER", "首页顶层 惯性消费close[" + movedSize + "," + maxSize + "]");
    if (!isAnimating() && getExpendStatus() != EConsumerStatus.SHRINK) {
      animator.setIntValues(movedSize, -maxSize);
      // true marks a run toward -maxSize, so only falling values are accepted.
      expanded = true;
      animator.start();
    }
  }

  /**
   * Single path for publishing movedSize, used by both consume and animation frames.
   */
  private void notifyMovedSize() {
    triggerViewChange();
    updateChildren(movedSize, maxSize);
  }

  private void ensureAnimator() {
    if (animator == null) {
      animator = new ValueAnimator();
      animator.setDuration(300);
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
      // Frames that would not move further toward the target are ignored, so movedSize changes
      // only one way during a run.
      boolean needUpdate = expanded ? (newValue < movedSize) : (newValue > movedSize);
      if (needUpdate) {
        movedSize = newValue;
        notifyMovedSize();
      }
    }
  }

  private boolean isAnimating() {
    return animating || (animator != null && animator.isRunning());
  }

  private void updateChildren(int movedSize, int maxSize) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      applyChildTransform(child, movedSize, maxSize);
    }
  }

  private void applyChildTransform(View child, int movedSize, int maxSize) {
    // Children move by half of movedSize and fade linearly; e.g. maxSize 100 and movedSize -50
    // give translationY -25 and alpha 0.5, and a full collapse gives alpha 0.
    child.setTranslationY(movedSize / 2f);
    child.setAlpha(1 - (Math.abs(movedSize) / (float) maxSize));
  }
}
