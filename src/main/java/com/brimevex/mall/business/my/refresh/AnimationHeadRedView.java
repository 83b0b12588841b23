/*
 * Draws a pull-to-refresh indicator as a ring: an arc grows with the drag, spins after release,
 * and a 15-frame bitmap sequence plays on finish. The flags isScale, isRefresh and isDone choose
 * the onDraw branch. Each entry method sets one of them and clears the others, while the shared
 * scale field carries either the drag fraction or the current animator value. The expected order
 * is onScale during the pull, onRefreshing on release, then done; the next onScale resets the
 * state for another pull.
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
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.brimevex.mall.app.R;

public class AnimationHeadRedView extends View {


    /**
     * paint2 is the 5 px stroke used for the arc and the done bitmap.
     */
    Paint paint,paint2;
    private boolean isDone;
    private boolean isRefreshfirst;
    private boolean isRefresh;
    private boolean isScale;
    /**
     * Pull mode holds the drag percent, refresh mode runs 0 to 2 and then loops 0 to 1, and done
     * mode runs 0 to 1.
     */
    private float scale;
    ValueAnimator valueAnimator;
    ValueAnimator repeatValueAnimator;
    AnimatorSet animatorSet;
    private Context context;
    /**
     * Playback order of the done sequence; onDraw maps scale to an index here, so the first entry
     * shows at scale 0.
     */
    private int[] imgs = {R.drawable.loading0001,R.drawable.loading0002,R.drawable.loading0003,R.drawable.loading0004,R.drawable.loading0005,
            R.drawable.loading0006,R.drawable.loading0007,R.drawable.loading0008,R.drawable.loading0009,R.drawable.loading0010,
            R.drawable.loading0011,R.drawable.loading0012,R.drawable.loading0013,R.drawable.loading0014,R.drawable.loading0015};

    public AnimationHeadRedView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public AnimationHeadRedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public AnimationHeadRedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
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
        paint2.setColor(Color.parseColor("#EF7575"));
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(5);
    }

    public void onScale(float scale){
        // The cast requires the parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) getLayoutParams();
        // The bottom margin is height*(scale-1): with height 200 and scale 0.25 it is -150, at
        // scale 1 it is 0, and over-pull makes it positive.
        layoutParams.setMargins(0,0,0,(int)(-getHeight()+getHeight()*scale));

        this.scale=scale;
        this.isScale=true;
        isRefresh=false;
        isDone=false;
        invalidate();
    }
    public void onRefreshing(){
        Log.e("onRefreshing","onRefreshing");
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        isScale=false;
        isRefresh=true;
        isRefreshfirst=true;
        isDone=false;

        // A null interpolator makes the run linear. 0 to 2 over 500 ms turns the arc two full
        // circles, because onDraw rotates it by 360*scale; that is twice as fast as the loop
        // below.
        valueAnimator=ObjectAnimator.ofFloat(0f,2f);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(null);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isRefreshfirst=true;
                AnimationHeadRedView.this.scale=(float)animation.getAnimatedValue();
                invalidate();
            }
        });
        // Endless linear loop that turns the arc once every 500 ms after the intro; it is started
        // only from the intro's end listener.
        repeatValueAnimator =ObjectAnimator.ofFloat(0f,1f);
        repeatValueAnimator.setDuration(500);
        repeatValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        repeatValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        repeatValueAnimator.setInterpolator(null);
        repeatValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isRefreshfirst=false;
                AnimationHeadRedView.this.scale=(float)animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This fires on a normal end and also after a cancel, so the isRefresh check is
                // what stops done from restarting the spin.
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

    /**
     * Stops every refresh animator and switches onDraw to the frame sequence. A new animator moves
     * scale from 0 to 1 over 1000 ms with the default interpolator and redraws on each update.
     */
    public void done(){
        if(animatorSet!=null){
            animatorSet.cancel();
        }
        if(repeatValueAnimator!=null){
            repeatValueAnimator.cancel();
        }
        isScale=false;
        // Cleared before valueAnimator is cancelled below, so the end listener sees false and does
        // not start the loop.
        isRefresh=false;
        isDone=true;
        if(valueAnimator!=null){
            valueAnimator.cancel();
        }
        ValueAnimator doneAnimator=ObjectAnimator.ofFloat(0f,1f);
        doneAnimator.setDuration(1000);
        doneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AnimationHeadRedView.this.scale=(float)animation.getAnimatedValue();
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
        // Pull arc: the sweep is 270*scale from 12 o'clock (-90), so scale 0.5 gives 135°, and
        // from scale 1 on it stays at 270°.
        if(isScale){
            if(scale<=1){
                // A square h/4 wide, centered horizontally, from h/2 down to 3h/4; with integer
                // division a height of 200 gives a half width of 25, a top of 100 and a bottom of
                // 150.
                RectF rectF=new RectF(getWidth()/2-getHeight()/8,getHeight()/2,getWidth()/2+getHeight()/8,getHeight()/4*3);
                canvas.drawArc(rectF,-90,360*scale*0.75f,false,paint2);
            }else {
                RectF rectF=new RectF(getWidth()/2-getHeight()/8,getHeight()/2,getWidth()/2+getHeight()/8,getHeight()/4*3);
                canvas.drawArc(rectF,-90,270,false,paint2);
            }
        }else if(isRefresh){
                RectF rectF=new RectF(getWidth()/2-getHeight()/8,getHeight()/2,getWidth()/2+getHeight()/8,getHeight()/4*3);
                // The start angle moves 360° per unit of scale while the sweep stays 270°, so the
                // 90° gap travels around the ring.
                canvas.drawArc(rectF,-90+360*scale,270,false,paint2);

        }else if(isDone){
            // The index is (15-1)*scale truncated: scale 0.5 gives frame 7, and only scale 1.0
            // reaches the last frame, 14.
            int resourcesId=imgs[(int)((imgs.length-1) *scale)];
            // The bitmap is decoded on every draw and placed centered horizontally with its top at
            // half the view height.
            Bitmap bitmap=BitmapFactory.decodeResource(getResources(),resourcesId);
            canvas.drawBitmap(bitmap,getWidth()/2-bitmap.getWidth()/2,getHeight()/2,paint2);
        }
    }
}
