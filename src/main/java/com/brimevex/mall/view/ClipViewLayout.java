/*
 * Stacks a centre-cropped ImageView under a dimmed overlay that leaves a centred square uncovered.
 * frame() computes that square from the current size and both the overlay drawing and clip() use
 * it, so what is cut out matches what the user sees. clip() draws the image view into a bitmap the
 * size of the layout and crops the square from it.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a picture under a square frame in the middle (the rest dimmed); clip() returns the part inside the
 * frame, for an avatar.
 */
public class ClipViewLayout extends FrameLayout {
    private final ImageView image;
    private final Paint dim = new Paint();

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Semi-transparent black for the area outside the frame.
        dim.setColor(Color.parseColor("#99000000"));
    }

    public void setImageSrc(Uri uri) {
        image.setImageURI(uri);
    }

    private RectF frame() {
        // The square is 80% of the shorter side and centred: at 1080x1920 the side is 864, left
        // 108, top 528.
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the overlay lies on top of the picture.
        super.dispatchDraw(canvas);
        Path outside = new Path();
        // With EVEN_ODD the inner square, which lies inside the full rectangle, becomes a hole, so
        // only the area around the frame is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame(), Path.Direction.CW);
        canvas.drawPath(outside, dim);
    }

    /** The picture inside the frame, or null before the view is laid out. */
    public Bitmap clip() {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        RectF f = frame();
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Only the image view is drawn, so the clipped bitmap has no dimming in it.
        image.draw(new Canvas(whole));
        // The crop uses the frame rounded down to whole pixels, so the result is as many pixels as
        // the frame covers on screen.
        return Bitmap.createBitmap(whole, (int) f.left, (int) f.top, (int) f.width(), (int) f.height());
    }
}
