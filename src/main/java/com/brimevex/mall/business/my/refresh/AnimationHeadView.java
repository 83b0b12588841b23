/*
 * Draws the default pull-to-refresh indicator. During the pull, two lines close in along the top
 * edge. On refresh, a stroke drops down and wraps into a spinning ring, and on finish a 15-frame
 * bitmap sequence plays. isScale, isRefresh and isDone choose the onDraw branch, isRefreshfirst
 * splits refresh into intro and spin, and the shared scale field holds the drag fraction or the
 * current animator value. Callers go onScale, then onRefreshing, then done; guards make a repeat
 * call to either of the last two a no-op while its mode is active.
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

public class AnimationHeadView extends View {


    Paint paint,paint2;
    private boolean isDone;
    private boolean isRefreshfirst;
    private boolean isRefresh;
    private boolean isScale;

    /**
     * Affects only the pull lines; refresh and done drawing use paint2, which keeps its color.
     */
    public void setLineColor(int color) {
        paint.setColor(color);
    }


    /**
     * Pull mode holds the drag percent, refresh runs 0 to 2 and then loops 0 to 1, and done runs 0
     * to 1.
     */
    private float scale;

    ValueAnimator valueAnimator;
    ValueAnimator repeatValueAnimator;
    AnimatorSet animatorSet;
    private int[] imgs = {R.drawable.loading0001,R.drawable.loading0002,R.drawable.loading0003,R.drawable.loading0004,R.drawable.loading0005,
    R.drawable.loading0006,R.drawable.loading0007,R.drawable.loading0008,R.drawable.loading0009,R.drawable.loading0010,
    R.drawable.loading0011,R.drawable.loading0012,R.drawable.loading0013,R.drawable.loading0014,R.drawable.loading0015};
    public AnimationHeadView(Context context) {
        super(context);
        init();
    }

    public AnimationHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimationHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        paint=new Paint();
        paint.setColor(Color.parseColor("#EF7575"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);
        paint.setTextSize(getHeight()/2);

        paint2=new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(Color.parseColor("#EF7575"));
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(5);
    }

    public void onScale(float scale){
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) getLayoutParams();
        // Needs a RelativeLayout parent; the margin is height*(scale-1), so with height 200 and
        // scale 0.5 it is -100.
        layoutParams.setMargins(0,0,0,(int)(-getHeight()+getHeight()*scale));

        this.scale=scale;
        this.isScale=true;
        isRefresh=false;
        isDone=false;
        invalidate();
    }
    public void onRefreshing(){
        // A second release while refreshing would otherwise start a second set of animators over
        // the first.
        if(isRefresh){
            return;
        }
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        isScale=false;
        isRefresh=true;
        isRefreshfirst=true;
        isDone=false;

        // Linear 0 to 2 over 400 ms: onDraw uses 0 to 1 to drop a vertical stroke and 1 to 2 to
        // wrap it into the ring.
        valueAnimator=ObjectAnimator.ofFloat(0f,2f);
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(null);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isRefreshfirst=true;
                AnimationHeadView.this.scale=(float)animation.getAnimatedValue();
                invalidate();
            }
        });
        // Endless linear loop that turns the ring once every 400 ms; isRefreshfirst false switches
        // onDraw to the spin.
        repeatValueAnimator =ObjectAnimator.ofFloat(0f,1f);
        repeatValueAnimator.setDuration(400);
        repeatValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        repeatValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        repeatValueAnimator.setInterpolator(null);
        repeatValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isRefreshfirst=false;
                AnimationHeadView.this.scale=(float)animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The spin is chained to start only when the intro ends, unless done has already run.
                if(isRefresh){
                    repeatValueAnimator.start();
                }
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

    public void done(){
        // Repeated finishes would otherwise restart the frame sequence from frame 0.
        if(isDone){
            return;
        }
        if(animatorSet!=null){
            animatorSet.cancel();
        }
        if(repeatValueAnimator!=null){
            repeatValueAnimator.cancel();
        }
        isScale=false;
        isRefresh=false;
        isDone=true;
        // 500 ms matches the delay AnimationHeadLayout returns from onFinish.
        ValueAnimator doneAnimator=ObjectAnimator.ofFloat(0f,1f);
        doneAnimator.setDuration(500);
        doneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AnimationHeadView.this.scale=(float)animation.getAnimatedValue();
                invalidate();
            }
        });
        doneAnimator.start();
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
        // Pull example: width 400 and scale 0.5 draw 0 to 100 and 300 to 400 along the top; at
        // scale 1 the lines meet in the middle and stay there when over-pulled.
        if(isScale){
            if(scale<=1){
                canvas.drawLine(0,0,getWidth()/2*scale,0,paint);
                canvas.drawLine(getWidth()-getWidth()/2*scale,0,getWidth(),0,paint);
            }else {
                canvas.drawLine(0,0,getWidth()/2*1,0,paint);
                canvas.drawLine(getWidth()-getWidth()/2*1,0,getWidth(),0,paint);
            }
        }else if(isRefresh){
            if(isRefreshfirst){
                if(scale<=1){
                    // x is shifted by half of paint2's stroke width; the stroke grows down from
                    // the top to h/2 as scale goes from 0 to 1.
                    canvas.drawLine(getWidth()/2+paint2.getStrokeWidth()/2,0,getWidth()/2+paint2.getStrokeWidth()/2,getHeight()/2* scale,paint2);
                    }else {
                    // From 1 to 2 the stroke's top slides down to h/2 while the arc, starting at
                    // 12 o'clock at the ring's top (h/2), sweeps 0 to 270°; scale 1.5 gives a top
                    // of h/4 and a sweep of 135°.
                    canvas.drawLine(getWidth()/2+paint2.getStrokeWidth()/2,getHeight()/2 * (scale-1),getWidth()/2+paint2.getStrokeWidth()/2,getHeight()/2+0,paint2);
                    RectF rectF=new RectF(getWidth()/2-getHeight()/8,getHeight()/2,getWidth()/2+getHeight()/8,getHeight()/4*3);
                    canvas.drawArc(rectF,-90,360*(scale-1)*0.75f,false,paint2);
                }
            }else {
                    RectF rectF=new RectF(getWidth()/2-getHeight()/8,getHeight()/2,getWidth()/2+getHeight()/8,getHeight()/4*3);
                    // The start angle advances 360° per loop while the sweep stays 270°, so the
                    // gap circles the ring.
                    canvas.drawArc(rectF,-90+360*scale,270,false,paint2);
            }
        }else if(isDone){
            // The frame index is 14*scale truncated, so scale 0.5 shows frame 7 and only scale 1.0
            // shows frame 14.
            int resourcesId=imgs[(int)((imgs.length-1) *scale)];
            Bitmap bitmap=BitmapFactory.decodeResource(getResources(),resourcesId);
            canvas.drawBitmap(bitmap,getWidth()/2-bitmap.getWidth()/2,getHeight()/2,paint2);
        }
    }
}
