/*
 * Draws optional text labels over a progress bar. leftText is left-aligned near the left edge,
 * rightText is right-aligned near the right edge, and both are centred vertically. Text colour and
 * size come from XML attributes when present, and otherwise default to black and 15. setText
 * stores both strings and schedules a redraw, while the colour and size setters change only the
 * paint.
 */
package com.brimevex.mall.business.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.DisplayUtils;

public class TextProgressBar extends ProgressBar {
    private int textColor = Color.BLACK;
    private float textSize = 15f;
    private Paint textPaint = new Paint();
    private Rect bounds = new Rect();
    private String leftText, rightText;
    /**
     * Horizontal inset in pixels, used for both labels.
     */
    private int padding = DisplayUtils.dpToPx(5f);// 边距

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        setAttrs(attrs);

        // setAttrs runs first so the paint takes the values read from XML.
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        this.invalidate();
    }

    private void setAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TextProgressBar, 0, 0);
            textColor = ta.getColor(R.styleable.TextProgressBar_textColor, Color.BLACK);
            textSize = ta.getDimension(R.styleable.TextProgressBar_textSize, 15f);
            ta.recycle();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(leftText)) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.getTextBounds(leftText, 0, leftText.length(), bounds);
            // Centres the text bounds on the view's middle. centerY is negative for glyphs above
            // the baseline, so subtracting it moves the baseline down. E.g. height 40 and bounds
            // -12 to 0 give centerY -6 and baseline 26.
            int y = getHeight() / 2 - bounds.centerY();
            canvas.drawText(leftText, padding, y, textPaint);
        }

        if (!TextUtils.isEmpty(rightText)) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.getTextBounds(rightText, 0, rightText.length(), bounds);
            int y = getHeight() / 2 - bounds.centerY();
            canvas.drawText(rightText, getWidth() - padding, y, textPaint);
        }

    }

    public void setText(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;
        // postInvalidate may be called from threads other than the UI thread.
        this.postInvalidate();
    }

    /**
     * Requests no redraw, so the new colour appears on the next draw, for example after setText.
     */
    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }
}
