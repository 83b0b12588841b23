/*
 * Moves the canvas right before normal drawing so that the left compound drawable and the text sit
 * as a group near the horizontal centre. Only the left drawable is measured. Without one, the text
 * draws unshifted.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable leftDrawable = drawables[0];
            if (leftDrawable != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth;
                drawableWidth = leftDrawable.getIntrinsicWidth();
                // The group's width is the text width, plus the drawable's intrinsic width, plus
                // the padding between them.
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The shift is 5/11 of the free width, slightly left of the exact half. For
                // example, with width 300 and body 190, the free 110 gives 110 / 11 * 5 = 50px.
                // bodyWidth is a float, so this division is not truncated.
                canvas.translate((getWidth() - bodyWidth) / 11 * 5, 0);
            }
        }
        super.onDraw(canvas);
    }

}
