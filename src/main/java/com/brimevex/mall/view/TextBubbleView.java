/*
 * Styles itself in code as white 11sp text on a dark rounded background, and setContentView only
 * sets the text.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A small bubble with a line of text (tips over the goods page's progress and activity).
 */
public class TextBubbleView extends TextView {

    public TextBubbleView(Context context) {
        this(context, null);
    }

    public TextBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Six dp in pixels, truncated; the vertical padding is half of it and the corner radius
        // equals it, so at density 2 that is 12px sides, 6px top and bottom, and 12px corners.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        // Near-black at 80% alpha.
        bg.setColor(Color.parseColor("#cc202020"));
        bg.setCornerRadius(pad);
        setBackground(bg);
    }

    public void setContentView(CharSequence content) {
        setText(content);
    }
}
