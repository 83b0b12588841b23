/*
 * Draws five stars in code, each painted grey first and then painted red through a clip that
 * covers its lit share. setStar clamps the rating and redraws. onMeasure asks for 12dp-tall stars
 * with half-star gaps, and onDraw spreads the stars evenly over whatever width it gets, using the
 * view height as the star size.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars, lit up to a fractional count (a mall's score).
 */
public class RatingBar extends View {
    private static final int STARS = 5;
    private final Paint on = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint off = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rate;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        on.setColor(Color.parseColor("#ff0e48"));
        off.setColor(Color.parseColor("#dddddd"));
    }

    /** How many stars are lit, 0..5, fractions lit in part. */
    public void setStar(float rate) {
        // Clamped so that negative or oversized ratings show as zero or five stars.
        this.rate = Math.max(0, Math.min(STARS, rate));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        // Five stars plus four half-star gaps: at density 2 the size is 24, so the width is 24*5 +
        // 12*4 = 168px.
        setMeasuredDimension(resolveSize(size * STARS + size / 2 * (STARS - 1), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        // Left edges are spaced so the last star ends at the right edge: width 168 and height 24
        // give a step of (168 - 24) / 4 = 36.
        float step = STARS > 1 ? (getWidth() - size) / (STARS - 1) : 0;
        for (int i = 0; i < STARS; i++) {
            float left = i * step;
            buildStar(left, size);
            canvas.drawPath(star, off);
            // For a rate of 3.5, stars 0 to 2 get lit = 1, star 3 gets 0.5, and star 4 gets a
            // negative value and is skipped.
            float lit = Math.min(1f, rate - i);
            if (lit > 0) {
                canvas.save();
                // The clip covers the left part of the star's square, so a lit value of 0.5
                // reddens its left half.
                canvas.clipRect(left, 0, left + size * lit, size);
                canvas.drawPath(star, on);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        // The inner points sit at 40% of the outer radius.
        float cx = left + size / 2, cy = size / 2, outer = size / 2, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points at 36° steps, starting straight up at -90° and alternating between the
            // outer and inner radius.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
