/*
 * Turns server text with placeholders into display text: every {{rmb}} becomes a yuan sign, and
 * the first {{coin}} is covered by a span drawing the coin14 drawable. Null or empty text comes
 * back unchanged.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.DrawableCenterSpan;

public class CoinTextFormatter {
    public static CharSequence formatText(Context context, String text) {
        return formatTextWithIcon(context, text, 0);
    }

    public static CharSequence formatTextWithIcon(Context context, String text, int iconWidth) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        text = text.replace("{{rmb}}", "¥");
        // Only the first {{coin}} gets an icon; later ones stay plain text. The 8 below is the
        // placeholder length, e.g. "Cost 5{{coin}}" gives coinStart 6 and a span over 6 to 14.
        int coinStart = text.indexOf("{{coin}}");
        if (coinStart >= 0) {
            SpannableString span = new SpannableString(text);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.coin14);
            BitmapDrawable coinIcon = new BitmapDrawable(context.getResources(), bitmap);
            if (iconWidth > 0) {
                coinIcon.setBounds(0, 0, iconWidth, iconWidth);
            } else {
                coinIcon.setBounds(0, 0, coinIcon.getIntrinsicWidth(),
                        coinIcon.getIntrinsicHeight());
            }
            DrawableCenterSpan coinSpan = new DrawableCenterSpan(coinIcon);
            span.setSpan(coinSpan, coinStart, coinStart + 8, 1);
            return span;
        }
        return text;
    }
}
