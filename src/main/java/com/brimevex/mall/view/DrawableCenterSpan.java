/*
 * Adjusts the line metrics in getSize so a tall image widens the line evenly above and below the
 * text centre, and draws the image so its middle sits on the middle of the font's ascent-descent
 * box. The width reported includes marginRight, which draw leaves empty.
 */
package com.brimevex.mall.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * An ImageSpan centred on the text line, with an optional gap (px) after the image.
 */
public class DrawableCenterSpan extends ImageSpan {
    private final int marginRight;

    public DrawableCenterSpan(Drawable drawable) {
        this(drawable, 0);
    }

    public DrawableCenterSpan(Drawable drawable, int marginRight) {
        super(drawable);
        this.marginRight = marginRight;
        // ImageSpan sizes and draws by the bounds, so a drawable without bounds gets its intrinsic
        // size.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        int height = d.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            // With ascent -28 and descent 8, the font box is 36 tall and centred at -10; a 48-high
            // image then sets ascent to -34 and descent to 14, while an image shorter than the
            // text leaves the metrics unchanged.
            int centre = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centre - height / 2);
            fm.descent = Math.max(pfm.descent, centre + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The gap after the image is only reported as width; draw paints nothing there.
        return d.getBounds().width() + marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline; adding half of ascent+descent gives the font box's middle, and half
        // the image height is taken off. With y 100 and the metrics above, 100-10-24 puts the top
        // at 66.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
