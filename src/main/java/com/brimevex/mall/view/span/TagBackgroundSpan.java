/*
 * Replaces a text range with a tag. The range is measured and drawn at 0.8 of the paint's text
 * size over a rounded rectangle, with white text, and the paint's size and colour are put back
 * afterwards because the same paint goes on to draw the rest of the line.
 */
package com.brimevex.mall.view.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a small tag: white text, smaller, on a red rounded background.
 */
public class TagBackgroundSpan extends ReplacementSpan {
    private static final float SCALE = 0.8f;

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float size = paint.getTextSize();
        paint.setTextSize(size * SCALE);
        // E.g. text size 40 and text measuring 50 at the scaled size 32 gives 50 + 24 = 74.
        int width = (int) (paint.measureText(text, start, end) + size * 0.6f);
        paint.setTextSize(size);
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        float size = paint.getTextSize();
        int color = paint.getColor();
        paint.setTextSize(size * SCALE);
        float width = paint.measureText(text, start, end) + size * 0.4f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float centre = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2 / SCALE * SCALE;
        float h = fm.descent - fm.ascent;
        // The rectangle is as tall as the scaled font's ascent-to-descent span, centred on the
        // line's text centre, with corners rounded by a quarter of that height.
        RectF rect = new RectF(x, centre - h / 2, x + width, centre + h / 2);
        paint.setColor(Color.parseColor("#ff0e48"));
        canvas.drawRoundRect(rect, h / 4, h / 4, paint);
        paint.setColor(Color.WHITE);
        // Shifting the baseline by minus half of ascent plus descent puts the scaled text's
        // vertical middle on centre.
        canvas.drawText(text, start, end, x + size * 0.2f, centre - (fm.ascent + fm.descent) / 2, paint);
        paint.setTextSize(size);
        paint.setColor(color);
    }
}
