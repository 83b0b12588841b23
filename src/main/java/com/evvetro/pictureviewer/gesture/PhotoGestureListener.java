/*
 * Handles single and double taps for an image attacher. Single taps become photo-relative or
 * view-relative tap callbacks, and double taps step the zoom level. The attacher is the only state
 * held here and can be swapped with setAttacher; while it is null, both tap handlers return false.
 * The attacher supplies the image view, display rectangle, scale bounds and listeners, and this
 * class only reads them and calls setScale.
 */
package com.evvetro.pictureviewer.gesture;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evvetro.pictureviewer.other.ImageViewAttacher;

public class PhotoGestureListener implements GestureDetector.OnDoubleTapListener {
    private ImageViewAttacher photoAttacher;

    public PhotoGestureListener(ImageViewAttacher photoAttacher) {
        setAttacher(photoAttacher);
    }

    public void setAttacher(ImageViewAttacher newAttacher) {
        photoAttacher = newAttacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        // With no attacher there is nothing to report, so the tap is left unconsumed.
        if (null == photoAttacher)
            return false;

        ImageView imageView = photoAttacher.getImageView();

        if (null != photoAttacher.getOnPhotoTapListener()) {
            final RectF displayRect = photoAttacher.getDisplayRect();

            if (null != displayRect) {
                final float x = ev.getX(), y = ev.getY();

                if (displayRect.contains(x, y)) {
                    // Converts the tap into a fraction of the displayed image: with displayRect
                    // left 100, width 400 and x 300, xResult is (300 - 100) / 400 = 0.5.
                    float xResult = (x - displayRect.left) / displayRect.width();
                    float yResult = (y - displayRect.top) / displayRect.height();
                    photoAttacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                    return true;
                }
            }
        }
        // Reached when no photo listener is set, the display rect is null, or the tap lands
        // outside the image; the view listener gets raw view coordinates and the tap is still
        // reported as unhandled.
        if (photoAttacher.getOnViewTapListener() != null) {
            photoAttacher.getOnViewTapListener().onViewTap(imageView, ev.getX(), ev.getY());
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (null == photoAttacher)
            return false;

        // An ArrayIndexOutOfBoundsException raised while scaling is swallowed, and the double tap
        // is still reported as consumed.
        try {
            float scale = photoAttacher.getScale();
            float x = ev.getX();
            float y = ev.getY();
            // Below minimum goes to minimum, from minimum up to (not including) medium goes to
            // medium, and from there up to maximum goes to maximum. At maximum it goes back to
            // minimum, so double taps cycle through the three.
            if (scale < photoAttacher.getMinimumScale()) {
                photoAttacher.setScale(photoAttacher.getMinimumScale(), x, y, true);
            } else if (scale >= photoAttacher.getMinimumScale() && scale < photoAttacher.getMediumScale()) {
                photoAttacher.setScale(photoAttacher.getMediumScale(), x, y, true);
            } else if (scale < photoAttacher.getMaximumScale()) {
                photoAttacher.setScale(photoAttacher.getMaximumScale(), x, y, true);
            } else {
                photoAttacher.setScale(photoAttacher.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return true;
    }


    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returning false leaves the intermediate events of a double tap unconsumed here.
        return false;
    }


}
