package com.brinotia.imui.emoji.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * The chat's input: takes expressions picked on the emoji panel at the cursor, and deletes them
 * as one character each.
 */
public class ExpressionEditText extends AppCompatEditText {
    public ExpressionEditText(Context context) {
        super(context);
    }

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inserts the expression at the cursor, replacing any selection. */
    public void insertExpression(String expression) {
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getEditableText().replace(Math.min(start, end), Math.max(start, end), expression);
    }

    /** Deletes what is before the cursor as the delete key would, a whole expression at a time. */
    public void deleteExpression() {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
