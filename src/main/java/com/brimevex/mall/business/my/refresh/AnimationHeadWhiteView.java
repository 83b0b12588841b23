/*
 * Draws a white pull-to-refresh indicator in one of three modes chosen by flags: a ring arc that
 * grows with the pull, a spinning arc while refreshing, and a sequence of drawable frames once
 * finished. onScale, onRefreshing and done each set their own mode flag, clear the other two,
 * store a progress value in scale and redraw. onDraw reads the flag and scale to decide what to
 * paint. The code suits calls in the order onScale while dragging, onRefreshing once released,
 * then done, which cancels the refresh animators before running its own.
 */
package com.brimevex.mall.business.my.refresh;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brimevex.mall.app.R;

public class AnimationHeadWhiteView extends View {

    Paint paint;
    Paint paint2;
    private float scale;
    private boolean isScale;
    private boolean isRefresh;
    private boolean isRefreshfirst;
    private boolean isDone;
    ValueAnimator valueAnimator;
    ValueAnimator repeatValueAnimator;
    AnimatorSet animatorSet;
    /**
     * Finish-animation frames in display order; the done mode maps scale 0..1 onto indexes 0..14
     * of these 15 entries.
     */
    private int[] imgs = {
            R.drawable.loading20001,
            R.drawable.loading20002,
            R.drawable.loading20003,
            R.drawable.loading20004,
            R.drawable.loading20005,
            R.drawable.loading20006,
            R.drawable.loading20007,
            R.drawable.loading20008,
            R.drawable.loading20009,
            R.drawable.loading20010,
            R.drawable.loading20011,
            R.drawable.loading20012,
            R.drawable.loading20013,
            R.drawable.loading20014,
            R.drawable.loading20015,
    };

    public AnimationHeadWhiteView(Context context) {
        super(context);
        init();
    }

    public AnimationHeadWhiteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimationHeadWhiteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10.0f);
        paint.setAntiAlias(true);
        paint.setTextSize(getHeight() / 2);
        paint2 = new Paint();
        paint2.setColor(Color.WHITE);
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(5.0f);
    }

    /**
     * Slides the view in with the pull by setting its bottom margin to height*(scale-1): for a
     * 200px view, scale 0.5 gives -100 and scale 1 gives 0. The layout params must be
     * RelativeLayout.LayoutParams or the cast throws.
     */
    public void onScale(float scale) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) (-getHeight() + getHeight() * scale));
        this.scale = scale;
        isScale = true;
        isRefresh = false;
        isDone = false;
        invalidate();
    }

    public void onRefreshing() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        isScale = false;
        isRefresh = true;
        isRefreshfirst = true;
        isDone = false;
        // Intro spin: scale runs from 0 to 2 over 500 ms with linear timing (a null interpolator),
        // so onDraw turns the arc through two full turns.
        valueAnimator = ObjectAnimator.ofFloat(0, 2f);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(null);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isRefreshfirst = true;
                scale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Steady spin that follows: one turn per 500 ms, restarting from 0 forever until done()
        // cancels it.
        repeatValueAnimator = ObjectAnimator.ofFloat(0, 1f);
        repeatValueAnimator.setDuration(500);
        repeatValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        repeatValueAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        repeatValueAnimator.setInterpolator(null);
        repeatValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isRefreshfirst = false;
                scale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the endless spin to the end of the intro spin so the two never drive
                // scale at the same time.
                repeatValueAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.start();

    }

    public void done() {
        if (animatorSet != null)
            animatorSet.cancel();
        if (valueAnimator != null) {
            // Listeners go first because cancel() on a running animator also reports
            // onAnimationEnd, which would otherwise start the repeating spinner again.
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
        }
        if (repeatValueAnimator != null)
            repeatValueAnimator.cancel();
        isScale = false;
        isRefresh = false;
        isDone = true;

        // A fresh 1 s animator drives scale from 0 to 1 to pick frames; it keeps the default
        // accelerate-decelerate timing, so frames change faster mid-way than at the ends.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, 1f);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isScale) {
            if (scale <= 1) {
                // The ring's box is height/4 wide, centred horizontally, and spans half to three
                // quarters of the height, using integer division: a 400x200 view gives
                // (375,100,425,150). The sweep starts at -90 (top) and covers 270*scale degrees,
                // e.g. 135 at scale 0.5.
                canvas.drawArc(
                        new RectF(getWidth() / 2 - getHeight() / 8, getHeight() / 2, getWidth() / 2 + getHeight() / 8, getHeight() / 4 * 3),
                        -90,
                        360 * scale * 0.75f,
                        false, paint2);
            } else {
                // Past a full pull the sweep holds at its 270-degree maximum.
                canvas.drawArc(
                        new RectF(getWidth() / 2 - getHeight() / 8, getHeight() / 2, getWidth() / 2 + getHeight() / 8, getHeight() / 4 * 3),
                        -90,
                        360 * 0.75f,
                        false, paint2);
            }
        } else if (isRefresh) {
            // Fixed 270-degree sweep whose start angle moves 360 degrees per unit of scale, so the
            // gap turns as the refresh animators run.
            canvas.drawArc(
                    new RectF(getWidth() / 2 - getHeight() / 8, getHeight() / 2, getWidth() / 2 + getHeight() / 8, getHeight() / 4 * 3),
                    360 * scale - 90,
                    360 * 0.75f,
                    false, paint2);
        } else if (isDone) {
            // pick the finish frame matching the animation progress
            int i = imgs[(int) ((imgs.length - 1) * scale)];
            // Scale 0.5 gives index 7 (loading20008) and scale 1 gives the last frame; the
            // resource is decoded again on each redraw.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), i);

            // Centred horizontally with the bitmap's top edge at mid-height.
            canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2, paint2);
        }
    }
}
