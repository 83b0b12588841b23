package com.brimevex.mall.helper;

import android.content.Context;

/**
 * A label with its drawable: position 1 puts the drawable first, any other value after the text.
 */
public class SpanHelper {

    public static CharSequence createSpan(Context context, String text, int drawableRes, int position) {
        return TextSpanHelper.withIcon(context, text, drawableRes, position == 1);
    }
}
