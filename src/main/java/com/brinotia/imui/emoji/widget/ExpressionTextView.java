package com.brinotia.imui.emoji.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shows message text with its expressions; the expressions are emoji characters, drawn by the
 * system font.
 */
public class ExpressionTextView extends AppCompatTextView {
    public ExpressionTextView(Context context) {
        super(context);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
