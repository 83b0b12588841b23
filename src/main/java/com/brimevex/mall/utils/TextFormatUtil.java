package com.brimevex.mall.utils;

import android.content.Context;

/**
 * Server text with its coin marks shown, by {@link CoinTextFormatter}.
 */
public class TextFormatUtil {

    public static CharSequence formatText(Context context, String text) {
        return CoinTextFormatter.formatText(context, text);
    }
}
