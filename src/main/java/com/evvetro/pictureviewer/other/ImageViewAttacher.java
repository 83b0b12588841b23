/*
 * Keeps three matrices: baseMatrix fits the drawable into the padded view, suppMatrix holds the
 * user's zoom and pan, and drawMatrix is their product given to the ImageView. Every gesture
 * changes only suppMatrix and then calls apply, which re-centres or closes gaps and draws. The
 * gesture detector, scale detector, PhotoGestureListener and the fling scroller all feed touch
 * input into that one path. A change in the view's size refits the picture and drops any zoom.
 */
package com.evvetro.pictureviewer.other;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.evvetro.pictureviewer.gesture.PhotoGestureListener;

/**
 * Adds zoom and pan to an ImageView: the picture starts fitted into the view (scale 1), pinches
 * between 1 and 3, double taps step 1 → 1.75 → 3 → 1, drags and flings while zoomed, and reports
 * taps on the picture, taps beside it and long presses. While the picture is at scale 1 a parent
 * such as a ViewPager may take the drag.
 */
public class ImageViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Scales are measured on suppMatrix alone, so 1 means fitted to the view.
     */
    private static final float MINIMUM_SCALE = 1f;
    private static final float MEDIUM_SCALE = 1.75f;
    private static final float MAXIMUM_SCALE = 3f;

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap's place in the picture, from 0 to 1.
         */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    /**
     * Set only by update, from the drawable's size and the view's size less padding.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array for reading matrix values, reused on each call to getScale.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final ScrollerStrategy scroller;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Last scroller position the fling applied, so each frame can move the picture by just the
     * difference.
     */
    private int flingLastX, flingLastY;

    public ImageViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // MATRIX scale type is required for setImageMatrix to have any effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scroller = new ScrollerCompatApi14(imageView.getContext());
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old position minus the new one, so it is negated to move the
                // picture with the finger; apply then pulls it back inside its limits.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocities are negated because the scroller works in the offset -rect.left,
                // which grows as the picture moves left.
                fling((int) -velocityX, (int) -velocityY);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(ImageViewAttacher.this.imageView);
                }
            }
        });
        gestureDetector.setOnDoubleTapListener(new PhotoGestureListener(this));
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The new scale is clamped before zooming: at 2.8 with a factor of 1.2 the product
                // is 3.36, which becomes 3.
                float target = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, getScale() * factor));
                zoomTo(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // At construction the view may not be laid out yet, so baseMatrix stays identity until
        // onLayoutChange calls update again with a real size.
        update();
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Fits the current drawable into the view again, at scale 1.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Both matrices are reset, so any zoom and pan is dropped along with the old fit.
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable or with a zero size, baseMatrix stays identity and apply only draws.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /**
     * Where the picture stands in the view now; null without a picture.
     */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's bounds through base then supp. The same RectF is returned each time,
        // so the next call overwrites it.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Only postScale and postTranslate touch suppMatrix, so MSCALE_X is the zoom on both axes.
        return values[Matrix.MSCALE_X];
    }

    public float getMinimumScale() {
        return MINIMUM_SCALE;
    }

    public float getMediumScale() {
        return MEDIUM_SCALE;
    }

    public float getMaximumScale() {
        return MAXIMUM_SCALE;
    }

    /**
     * Zooms to scale (kept between the minimum and the maximum) around the focus point, in 200 ms
     * when animate is true.
     */
    public void setScale(float scale, final float focusX, final float focusY, boolean animate) {
        float target = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, scale));
        if (!animate) {
            zoomTo(target, focusX, focusY);
            return;
        }
        // Animates from the current scale, and each frame's zoomTo scales relative to the scale
        // the previous frame left.
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                zoomTo((Float) animation.getAnimatedValue(), focusX, focusY);
            }
        });
        animator.start();
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // The target is turned into a relative factor: going from 1.5 to 3 gives a factor of 2
        // about the focus point.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops a running fling, so the finger takes hold of the picture where it
            // is.
            scroller.forceFinished(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (parent != null) {
            // A zoomed picture keeps the drag; at scale 1 the parent may page.
            parent.requestDisallowInterceptTouchEvent(scaleDetector.isInProgress() || getScale() > MINIMUM_SCALE);
        }
        // Every event is consumed so that the detectors see the full gesture.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in size refits; a move with the same size keeps the zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    private void fling(int velocityX, int velocityY) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = imageView.getWidth(), viewHeight = imageView.getHeight();
        // Scroller coordinates are how far the picture sticks out past the view's left and top.
        // With a picture 2000 wide, a view 1000 wide and left at -300, start is 300 and the range
        // is 0 to 1000.
        int startX = Math.round(-rect.left), startY = Math.round(-rect.top);
        // Where the picture is no wider than the view, min and max both equal start, so that axis
        // does not move.
        int maxX = rect.width() > viewWidth ? Math.round(rect.width() - viewWidth) : startX;
        int minX = rect.width() > viewWidth ? 0 : startX;
        int maxY = rect.height() > viewHeight ? Math.round(rect.height() - viewHeight) : startY;
        int minY = rect.height() > viewHeight ? 0 : startY;
        flingLastX = startX;
        flingLastY = startY;
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        imageView.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                // The loop ends once the scroller is done, including when a new touch forced it to
                // finish.
                if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                    return;
                }
                int x = scroller.getCurrX(), y = scroller.getCurrY();
                // Moves by the step since the last frame: going from 300 to 340 translates by -40,
                // shifting the picture left.
                suppMatrix.postTranslate(flingLastX - x, flingLastY - y);
                apply();
                flingLastX = x;
                flingLastY = y;
                // Reposts itself for the next animation frame until the fling ends.
                imageView.postOnAnimation(this);
            }
        });
    }

    /**
     * Keeps the picture centred where it is smaller than the view and without gaps where it is
     * larger, then draws it.
     */
    private void apply() {
        // The rect is read before the correction is applied; drawMatrix is rebuilt afterwards so
        // the correction is included.
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = offset(rect.left, rect.right, imageView.getWidth());
            float dy = offset(rect.top, rect.bottom, imageView.getHeight());
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private static float offset(float start, float end, int size) {
        float length = end - start;
        // A picture that fits is centred: 600 wide in 1000 with left at 100 gives (1000-600)/2-100
        // = 100, moving left to 200.
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        // A larger picture with a gap on the start side is pulled back so its edge meets the
        // view's edge, e.g. left 50 gives -50.
        if (start > 0) {
            return -start;
        }
        // Likewise for a gap at the end: right edge at 900 in a 1000 view gives +100.
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
