/*
 * Builds a SpannableString with two spaces on one side of the text and puts the drawable,
 * baseline-aligned at its intrinsic size, over one of those spaces. The public methods only choose
 * the side, and appendIcon does the same as withRightIcon.
 */
package com.brimevex.mall.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Text with a drawable before or after it, the drawable sized to the text line by its bounds.
 */
public class TextSpanHelper {

    static CharSequence withIcon(Context context, String text, int drawableRes, boolean left) {
        Drawable d = ContextCompat.getDrawable(context, drawableRes);
        if (d == null) {
            // When the drawable is missing, the plain text is returned with no padding.
            return text;
        }
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        String s = left ? "  " + text : text + "  ";
        SpannableString span = new SpannableString(s);
        // On the left, the image takes the first space and leaves a gap before the text. On the
        // right it takes the last space. Example: "Hi" on the right gives "Hi  " with the image
        // over index 3.
        int at = left ? 0 : s.length() - 1;
        span.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence withLeftIcon(Context context, String text, int drawableRes) {
        return withIcon(context, text, drawableRes, true);
    }

    public static CharSequence withRightIcon(Context context, String text, int drawableRes) {
        return withIcon(context, text, drawableRes, false);
    }

    public static CharSequence appendIcon(Context context, String text, int drawableRes) {
        return withIcon(context, text, drawableRes, false);
    }
}
