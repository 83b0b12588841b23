/*
 * Animates an image flying from a text view toward an image button inside a container layout.
 * playFlyAnimation adds a temporary 40 dp ImageView to the container and builds a quadratic curve
 * between the two on-screen positions. A linear ValueAnimator then moves the view along that curve
 * by distance while it shrinks and rotates. When the animation ends, the view is removed and the
 * caller's callback is run, so callback must not be null.
 */
package com.brimevex.mall.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FlyAnimationHelper{

    public interface AnimationEndCallback{
        void onAnimationEnd();
    }

    public static void playFlyAnimation(final Context context, final TextView textView, final ImageButton imageButton, final RelativeLayout container, String url, final AnimationEndCallback callback){
        // Reused on every frame as the output buffer for getPosTan, which avoids allocating a new
        // array per update.
        final float[] position = new float[2];
        final ImageView flyView = new ImageView(context);
        flyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader2.getInstance().loadDefaultImage(url, flyView);
        int size = DisplayUtils.dpToPx(40.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        // The view is added with no layout rules, so it sits at the container's top-left, and the
        // window coordinates below are applied as translations from that corner.
        container.addView(flyView, layoutParams);
        int[] src = new int[2];
        textView.getLocationInWindow(src);
        int[] dst = new int[2];
        imageButton.getLocationInWindow(dst);
        final float startX = src[0];
        // The start is raised by four times the text view's height above its window position.
        final float startY = src[1] - textView.getHeight() * 4;
        float toX = dst[0];
        // The end point is raised by half the button's width, not half its height.
        float toY = dst[1] - imageButton.getWidth() / 2;
        // The control point is half the start coordinates. A start of (300, 800) gives a control
        // point of (150, 400), which pulls the curve toward the top-left.
        float controlX = startX / 2;
        float controlY = startY / 2;
        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo(controlX, controlY, toX, toY);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final long duration = 800;
        // The animated value is a distance along the path from 0 to its full length. With the
        // linear interpolator, the view moves the same distance in every equal slice of the 800
        // ms.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                pathMeasure.getPosTan(value, position, null);
                flyView.setTranslationX(position[0]);
                flyView.setTranslationY(position[1]);
                // Scale and rotation follow the animated fraction, so for any path length they end
                // at scale 1.5 - 1/2 = 1.0 and rotation 1*180 =
                // 180°.
                float fraction = animation.getAnimatedFraction();
                flyView.setScaleX(1.5f - fraction / 2);
                flyView.setScaleY(1.5f - fraction / 2);
                flyView.setRotation(fraction * 180);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) { }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the view first keeps a finished flyer from staying in the container,
                // and only then is the callback run.
                container.removeView(flyView);
                callback.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animator) { }

            @Override
            public void onAnimationRepeat(Animator animator) { }
        });
    }
}
