/*
 * Draws an open arrowhead, two stroked lines meeting at a tip, pointing right, down, left or up
 * inside the view's padding. The constructor reads unprefixed XML attributes and builds the one
 * Paint the view uses. onMeasure takes an exact size or falls back to a small dp default, and
 * onDraw rebuilds the path from the measured size, padding and stroke width on every draw.
 * setDirection and setArrowColor change state and call invalidate so the next draw shows it.
 */
package com.solrato.libs.arrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class Arrow extends View {

    /**
     * Field initializers run after View's constructor returns, so getResources works here; at
     * density 2.0 these give 10 by 16 px.
     */
    private int defaultWidth = dpToPx( 5);
    private int defaultHeight = dpToPx( 8);

    private final int defaultStrokeWidth = 2;
    private int arrowColor = 0xffffffff;
    private String direction = "right";
    private Path path = new Path();
    private Paint paint;

    public Arrow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
    }

    /**
     * Attributes are looked up with a null namespace, so only unprefixed ones such as
     * direction="down" are seen. A missing or empty direction becomes "right", and any other text
     * is kept as is. The color is used only when it starts with "#"; a value Color.parseColor
     * rejects is logged and the white default stays.
     */
    private void applyAttributes(AttributeSet attrs) {
        int strokeWidth = defaultStrokeWidth;

        if (attrs != null) {
            direction = attrs.getAttributeValue(null, "direction");

            if (TextUtils.isEmpty(direction)) {
                direction = "right";
            }

            strokeWidth = attrs.getAttributeIntValue(null, "strokeWidth", defaultStrokeWidth);

            try {
                String colorValue = attrs.getAttributeValue(null, "color");
                if (!TextUtils.isEmpty(colorValue) && colorValue.startsWith("#")) {
                    arrowColor = Color.parseColor(colorValue);
                }
            } catch (Exception e) {
                Log.d("Arrow", e.getMessage());
            }
        }

        // The paint is built whether or not attrs is null, so onDraw and setArrowColor find it set
        // after construction.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(arrowColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Only EXACTLY uses the given size; AT_MOST (wrap_content) and UNSPECIFIED both get the 5 by 8
     * dp defaults.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //Measure Width
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        }
        else {
            //Otherwise use the default size
            width = defaultWidth;
        }

        //Measure Height
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        }
        else {
            //Otherwise use the default size
            height = defaultHeight;
        }
        //MUST call this to store the measurements
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        buildPath();

        canvas.drawPath(path, paint);
    }

    /**
     * Points come from the content box inside the padding, and the tip sits on the box's centre
     * line, moved inward by the stroke width. Example: 20 by 32 px, no padding, stroke 2, "right"
     * runs (0,0) to (18,16) to (0,32).
     */
    private void buildPath() {
        path.reset();

        int leftX = getPaddingLeft();
        int topY = getPaddingTop();
        int rightX = getMeasuredWidth() - getPaddingRight();
        int bottomY = getMeasuredHeight() - getPaddingBottom();

        int leftEndX = getPaddingLeft();
        // Integer division, so an odd content height of 33 puts the midpoint at 16.
        int leftEndY = getPaddingTop() + (getMeasuredHeight() - getPaddingBottom() - getPaddingTop()) / 2;

        int rightEndX = getMeasuredWidth() - getPaddingRight();
        int rightEndY = leftEndY;

        int bottomEndX = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int bottomEndY = getMeasuredHeight() - getPaddingBottom();

        int topEndX = bottomEndX;
        int topEndY = getPaddingTop();

        //toLeft
        int shortLeftEndX = (int) (leftEndX + paint.getStrokeWidth());

        //toTop
        int shortTopEndY = (int) (topEndY + paint.getStrokeWidth());

        //toRight
        int shortRightEndX = (int) (rightEndX - paint.getStrokeWidth());

        //toBottom
        int shortBottomEndY = (int) (bottomEndY - paint.getStrokeWidth());

        // Direction is matched by exact, case-sensitive text; a value matching none of the four
        // leaves the path empty after reset, so nothing is drawn.
        if (TextUtils.equals("right", direction)) {
            path.moveTo(leftX, topY);
            path.lineTo(shortRightEndX, rightEndY);
            path.lineTo(leftX, bottomY);
        }

        if (TextUtils.equals("down", direction)) {
            path.moveTo(leftX, topY);
            path.lineTo(bottomEndX, shortBottomEndY);
            path.lineTo(rightX, topY);
        }

        if (TextUtils.equals("left", direction)) {
            path.moveTo(rightX, topY);
            path.lineTo(shortLeftEndX, leftEndY);
            path.lineTo(rightX, bottomY);
        }

        if (TextUtils.equals("up", direction)) {
            path.moveTo(leftX, bottomY);
            path.lineTo(topEndX, shortTopEndY);
            path.lineTo(rightX, bottomY);
        }
    }

    /**
     * The value is not checked; only the four lowercase names draw anything.
     */
    public void setDirection(String direction) {
        this.direction = direction;

        invalidate();
    }

    public void setArrowColor(int arrowColor) {
        this.arrowColor = arrowColor;

        if (paint != null) {
            paint.setColor(arrowColor);

            invalidate();
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 5 dp at density 1.5 is 7.5
     * + 0.5 = 8 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5F);
    }
}
