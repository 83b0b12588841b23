package com.brimevex.mall.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

/**
 * Price, count and styled-text formatting, by {@link TextFormatUtils}.
 */
public class NumberFormatter {

    public static String getString(int resId) {
        return TextFormatUtils.getString(resId);
    }

    public static String formatPrice(double price) {
        return TextFormatUtils.formatPrice(price);
    }

    public static String formatPriceEnd(double price) {
        return TextFormatUtils.formatPrice(price);
    }

    public static String format(long count, String keepRank) {
        return TextFormatUtils.formatCount(count, keepRank);
    }

    public static String formatNumber(long count) {
        return TextFormatUtils.formatCount(count);
    }

    public static String formatCount(long count) {
        return TextFormatUtils.formatCount(count);
    }

    public static String formatSales(long sales, String salesText) {
        return TextFormatUtils.formatCount(sales, salesText);
    }

    public static String formatText(String text) {
        return TextFormatUtils.normalizePunctuation(text);
    }

    public static String orEmpty(String text) {
        return TextFormatUtils.nullToEmpty(text);
    }

    public static String firstNotEmpty(String[] items) {
        return TextFormatUtils.firstNonEmpty(items);
    }

    public static SpannableStringBuilder colorText(String text, int color) {
        return TextFormatUtils.buildColoredText(text, color);
    }

    public static SpannableString buildPriceSpan(int size, int color, String start, String content, String end, int position) {
        return TextFormatUtils.buildStyledText(size, color, start, content, end, position);
    }

    public static void setKeywordText(TextView view, int size, int color, String start, String content, String end, int position) {
        TextFormatUtils.setStyledText(view, size, color, start, content, end, position);
    }

    public static void setPrice(TextView view, int size, double price) {
        TextFormatUtils.setPriceText(view, size, price);
    }

    public static void setPriceText(TextView view, int size, double price) {
        TextFormatUtils.setPriceText(view, size, price);
    }
}
