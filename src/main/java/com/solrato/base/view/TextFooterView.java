/*
 * A centred 12 sp text view in a fixed colour that shows the base_load_more_end string, built by
 * the constructor or by newInstance.
 */
package com.solrato.base.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.brimevex.mall.app.R;

/**
 * The closing line under a list that has no more items.
 */
public class TextFooterView extends TextView {

    public TextFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(0xFF999999);
        setText(R.string.base_load_more_end);
    }

    public static TextFooterView newInstance(Context context) {
        return new TextFooterView(context);
    }
}
