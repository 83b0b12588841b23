/*
 * Formats prices, counts, phone numbers and marked text for display, and builds styled spans for
 * TextViews. formatPrice divides prices by 100, and the yuan-prefixed helpers, setPriceText and
 * the double-based buildPriceSpan overloads all pass through it before styling. The span builders
 * join a prefix, a body and a suffix into one string and place an AbsoluteSizeSpan in dip or a
 * ForegroundColorSpan on one part. buildSpannable does the same for an ordered list of sized
 * pieces.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.widget.TextView;

import com.brimevex.mall.app.MainApp;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {

    /**
     * 格式为：¥ 100
     */
    public static String formatYuanWithSpace(double price) {
        // Delegates to formatPrice and differs from formatYuan only by the space after the sign.
        return "¥ " + formatPrice(price);
    }

    public static String formatYuan(double price) {
        return "¥" + formatPrice(price);
    }

    public static String formatPrice(double price) {
        // An exact zero returns "0" instead of "0.0".
        if (price == 0.0)
            return "0";
        // Divides by 100 and keeps Java's double text: 12345 gives "123.45" and 50 gives "0.5".
        String resultPrice = String.valueOf(price / 100);
        // Values below 100, negatives included, return the raw division text, so 10 stays "0.1".
        if (price < 100)
            return resultPrice;
        // A lone ".0" fraction is dropped: 12300 first gives "123.0" and "123" is returned, while
        // 12350 keeps "123.5".
        int pointIndex = resultPrice.indexOf(".");
        if (pointIndex > 0) {
            String decimal = resultPrice.substring(pointIndex + 1);
            if ("0".equals(decimal))
                return resultPrice.substring(0, pointIndex) + "";
        }
        return resultPrice;
    }

    /**
     * At most two fraction digits with DecimalFormat's default half-even rounding, and no trailing
     * zeros: formatDecimal(12345) gives "123.45", and 12300 gives "123".
     */
    static DecimalFormat numberFormat = new DecimalFormat("########.##");

    public static String formatDecimal(double doubleValue) {
        return numberFormat.format(doubleValue / 100);
    }


    /**
     * 转译string_xml文件
     * refer to {@link Context#getString(int)}
     *
     * @param resId 资源id
     */
    public static String getString(int resId) {

        // Uses the application context from MainApp and returns null rather than throwing when
        // none is available.
        Context context = MainApp.getContext();
        if (context == null) {
            return null;
        }

        return context.getString(resId);

    }

    /**
     * 转译string_xml文件
     * refer to {@link Context#getString(int, Object...)}
     *
     * @param resId 资源id
     */
    public static String getFormattedString(int resId, Object... formatArgs) {

        Context context = MainApp.getContext();
        if (context == null) {
            return null;
        }

        // Follows the same null rule as getString; formatArgs fill the resource's format
        // placeholders.
        return context.getString(resId, formatArgs);

    }

    /**
     * 掩码手机号
     *
     * @param mobile 手机号
     * @return 掩码后手机号
     */
    public static String maskPhone(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {

            // Only 11-character strings are masked, and any other length comes back unchanged.
            // Example: 13812345678 becomes "138****5678".
            if (mobile.length() != 11) {
                return mobile;
            }
            return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());

        } else {
            // Both null and empty input become "".
            return "";
        }
    }

    /**
     * 格式计数值，
     * 超过10000取万加小数，且小数去0、10000以下直接显示
     *
     * @param count 计数值
     */
    public static String formatCount(long count) {
        // An empty keepRank makes the two-argument form compute the number.
        return formatCount(count, "");
    }

    /**
     * 格式计数值，超过10000取万加最多两位小数、10000以下直接显示
     *
     * @param count    计数值
     * @param keepRank 保留名次，已有直接显示
     */
    public static String formatCount(long count, String keepRank) {
        // A non-empty keepRank is returned as it is, whatever the count.
        if (TextUtils.isEmpty(keepRank)) {
            // Divides by 10000 and keeps up to two decimals: 12345 gives "1.23万", 20000 gives
            // "2万", and 9999 stays "9999".
            return (count >= 10000 ? new DecimalFormat(".##").format(count / 10000.0) + "万" : count + "");
        } else {
            return keepRank;
        }
    }

    /**
     * 格式计数值，
     * 超过10000取万且小数去0，且直接显示万加 “+”、10000以下直接显示
     */
    public static String formatCountPlus(long count, String keepRank) {
        if (TextUtils.isEmpty(keepRank)) {
            // Keeps one decimal and adds "+": 12345 gives "1.2万+" and 10000 gives "1万+".
            return (count >= 10000 ? new DecimalFormat(".#").format(count / 10000.0) + "万+" : count + "");
        } else {
            return keepRank;
        }
    }

    /**
     * 格式计数值，
     * 超过100000取万加小数，且小数去0、100000以下直接显示
     *
     * @param count 计数值
     */
    public static String formatCountLarge(long count, String keepRank) {
        if (TextUtils.isEmpty(keepRank)) {
            // The threshold here is 100000, although the division is still by 10000: 99999 stays
            // "99999" and 123456 gives "12.35万".
            return (count >= 100000 ? new DecimalFormat(".##").format(count / 10000.0) + "万" : count + "");
        } else {
            return keepRank;
        }
    }

    public static boolean containsEmoji(String source) {
        // Matches any character in the surrogate-pair ranges led by D83C or D83D, or in the block
        // U+2600 to U+27FF; find() returns true on the first hit anywhere. source must be
        // non-null.
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = pattern.matcher(source);
        return matcher.find();
    }

    /**
     * 提取两个“€”之间的文本
     */
    public static String extractEuroSegment(String text) {
        String result = "";
        if (!TextUtils.isEmpty(text)) {
            // Takes the text between the first and second "€": "a€bc€d" gives "bc", and with fewer
            // than two markers the result is "".
            int startIndex = text.indexOf("€");
            if (startIndex >= 0) {
                startIndex = startIndex + 1;
                int endIndex = text.indexOf("€", startIndex);
                if (endIndex >= 0) {
                    result = text.substring(startIndex, endIndex);
                }
            }
        }
        return result;
    }


    public static void setPriceText(TextView view, int size, double price) {
        // Styles only the "¥" prefix with the given size; a color of 0 means no color span is
        // added.
        TextFormatUtils.setStyledText(view, size, 0, "¥", formatPrice(price), "", 1);
    }

    public static void setStyledText(TextView view, int size, int color, String start, String content, String end, int position) {
        view.setText(buildStyledText(size, color, start, content, end, position));
    }

    /**
     * @param position 1：样式作用于start，2：作用于content，3：作用于end，其他值不设置样式
     */
    public static SpannableString buildStyledText(int size, int color, String start, String content, String end, int position) {
        // Concatenating with "" turns a null part into the text "null" instead of failing.
        start = "" + start;
        content = "" + content;
        end = "" + end;
        StringBuffer buffer = new StringBuffer();
        buffer.append(start).append(content).append(end);
        int endIndex = buffer.length();
        int startIndex = 0;
        int startLength = start.length();
        int contentLength = content.length();
        int endLength = end.length();

        // The positions index into the joined text. Example with start "¥", content "12.5" and end
        // "元": case 1 spans 0 to 1, case 2 spans 1 to 5, and case 3 spans 5 to 6. Any other value
        // leaves an empty 0 to 0 range.
        switch (position) {
            case 1:
                startIndex = 0;
                endIndex = startLength;
                break;
            case 2:
                startIndex = endIndex - contentLength - endLength;
                endIndex = endIndex - endLength;
                break;
            case 3:
                startIndex = endIndex - endLength;
                break;
            default:
                endIndex = 0;
                break;
        }
        SpannableString spannableString = new SpannableString(buffer);
        // A size of 0 or less and a color of 0 each skip their span, so with both the text comes
        // back plain.
        if (size > 0)
            spannableString.setSpan(new AbsoluteSizeSpan(size, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (color != 0)
            spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * 生成价格文本，其中前缀部分与小数部分字号可单独指定
     *
     * @param priceText       显示的价格
     * @param textSize        前缀部分的字号,如为0则默认字号
     * @param decimalTextSize 小数点部分,如为0则默认字号
     */
    public static SpannableString buildPriceSpan(int textSize, int decimalTextSize, String start, String priceText) {
        start = "" + start;
        String end = "";
        StringBuffer buffer = new StringBuffer();
        // Splits on a literal dot: "12.50" gives "12" and "50", and the suffix gets its dot back
        // as ".50". priceText must be non-null.
        String[] decimals = priceText.split("\\.");
        int length = decimals.length;
        if (decimals.length > 1) {
            priceText = decimals[0];
            end = "." + decimals[1];
        }
        buffer.append(start).append(priceText).append(end);
        int endIndex = buffer.length();
        int startIndex = 0;
        int startLength = start.length();
        int contentLength = priceText.length();
        int endLength = end.length();
        // Example with prefix "¥" and "12.50": the buffer is "¥12.50" with length 6, and the
        // decimal span runs from 3 to 6. Without a dot only the prefix span from 0 can be set.
        if (length > 1) {
            startIndex = endIndex - endLength;
        } else {
            endIndex = 0;
        }

        SpannableString spannableString = new SpannableString(buffer);
        // textSize applies to the prefix only, so the integer part keeps the view's own size.
        if (textSize > 0)
            spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), 0, startLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (length > 1 && decimalTextSize > 0)
            spannableString.setSpan(new AbsoluteSizeSpan(decimalTextSize, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 生成带“¥”前缀的价格文本
     *
     * @param decimalTextSize 前缀“¥”的字号,如为0则默认字号
     */
    public static SpannableString buildPriceSpan(int decimalTextSize, double price) {
        // The size argument styles the "¥" prefix through position 1.
        return TextFormatUtils.buildStyledText(decimalTextSize, 0, "¥", formatPrice(price), "", 1);
    }

    /**
     * 生成带单位前缀的价格文本，单位为空时使用“¥”
     *
     * @param decimalTextSize 前缀单位的字号,如为0则默认字号
     */
    public static SpannableString buildPriceSpan(int decimalTextSize, double price, String priceUnit) {
        // A null or empty unit falls back to "¥".
        return TextFormatUtils.buildStyledText(decimalTextSize, 0, TextUtils.isEmpty(priceUnit) ? "¥" : priceUnit, formatPrice(price), "", 1);
    }

    /**
     * 生成价格文本
     *
     * @param textSize 前缀部分字号大小,单位dp
     */
    public static SpannableString buildPriceSpan(int textSize, int decimalTextSize, double price) {
        // The output of formatPrice drives the split: 12300 gives "123" with no decimal span, and
        // 12350 gives "123" plus ".5".
        return buildPriceSpan(textSize, decimalTextSize, "¥", formatPrice(price));
    }

    /**
     * 生成价格文本
     *
     * @param textSize 前缀部分字号大小,单位dp
     */
    public static SpannableString buildPriceSpan(int textSize, int decimalTextSize, double price, String priceUnit) {
        return buildPriceSpan(textSize, decimalTextSize, TextUtils.isEmpty(priceUnit) ? "¥" : priceUnit, formatPrice(price));
    }


    /**
     * 限定符替换为中括号
     */
    public static String normalizePunctuation(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        // replaceAll takes regexes, and these characters are literal there; the character class
        // removes both corner brackets before the trim. Example: "【新品】！" becomes "[新品]!".
        return source.replaceAll("【", "[")
                .replaceAll("】", "]")
                .replaceAll("！", "!")
                .replaceAll("：", ":")
                .replaceAll("[『』]", "")
                .trim();
    }

    /**
     * 当前时间是否在指定时间段内
     *
     * @param startTime
     * @param endTime
     */
    public static boolean isInTimeRange(String startTime, String endTime) {
        boolean result = false;
        // If either bound is missing, the result is false without any parsing.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }

        SimpleDateFormat recordTimeDataFormat = new SimpleDateFormat("HH:mm");

        try {
            // All three values are parsed with the same HH:mm pattern, so only hour and minute are
            // compared. The current time is first turned into text by DateUtil and then reparsed.
            long currentTime = recordTimeDataFormat.parse(DateUtil.formatTime(DateUtil.currentTime())).getTime();
            long timeStart = recordTimeDataFormat.parse(startTime).getTime();
            long timeEnd = recordTimeDataFormat.parse(endTime).getTime();
            // An end earlier than the start wraps past midnight: 22:00 to 06:00 includes 23:30 and
            // 05:00 but not 12:00. The start is inclusive and the end exclusive, and equal bounds
            // always give false.
            if (timeEnd < timeStart) {
                result = currentTime < timeEnd || currentTime >= timeStart;
            } else {
                result = currentTime < timeEnd && currentTime >= timeStart;
            }
        } catch (ParseException e) {
            // A parse failure leaves the result false.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uri转换
     */
    public static Uri parseUri(String uri) {
        try {
            // Any exception, such as the NullPointerException on null input, makes the method
            // return null.
            return Uri.parse(uri);
        } catch (Exception e) {
            return null;
        }
    }

    public static String firstNonEmpty(String... items) {
        // A null or empty array yields null. Otherwise the first non-empty item is returned, e.g.
        // ("", null, "a") gives "a", and null comes back if every item is empty.
        if (items == null || items.length == 0) {
            return null;
        }
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            if (!TextUtils.isEmpty(item)) {
                return item;
            }
        }
        return null;
    }

    public static String joinWithNewlines(String total) {
        if (TextUtils.isEmpty(total)) {
            return "";
        }
        // Puts a newline between every pair of characters but none at the end: "abc" becomes
        // "a\nb\nc".
        char[] chars = total.toCharArray();
        int count = chars.length;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(chars[i]);
            if (i < count - 1) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * null 转换
     */
    public static String nullToEmpty(String input) {
        // Empty input maps to "" as well as null.
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return input;
    }


    public static SpannableStringBuilder buildDefaultColoredText(String originText) {
        // Uses the fixed ARGB gray 0xFF999999.
        return buildColoredText(originText, 0xFF999999);
    }

    public static SpannableStringBuilder buildColoredText(String originText, int specifiedFColor) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        char[] chars = originText.toCharArray();
        StringBuilder tmp = new StringBuilder();
        boolean matched = false;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\02') {
                matched = true;
            } else if (chars[i] == '\03') {
                String marks = tmp.toString();
                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                spannableString.append(marks);
                spannableString.setSpan(new ForegroundColorSpan(specifiedFColor), 0, marks.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.append(spannableString);
                tmp = new StringBuilder();
                matched = false;
            } else {
                // U+FFFC object replacement characters are dropped anywhere in the text.
                if (chars[i] == '\uFFFC') continue;
                if (matched) {
                    tmp.append(chars[i]);
                } else {
                    result.append(chars[i]);
                }
            }
        }
        // Text after a 0x02 with no closing 0x03 remains in tmp and is not part of the returned
        // builder.
        return result;
    }

    /**
     * 关键字加亮
     */
    public static SpannableString buildHighlightSpan(String originText, int specifiedFColor) {

        if (TextUtils.isEmpty(originText)) {
            return null;
        }

        char[] chars = originText.toCharArray();
        int matchStart = -1;
        // matchEnd defaults to the text length, so a lone marker colors everything from it to the
        // end.
        int matchEnd = chars.length;

        for (int i = 0; i < chars.length; i++) {
            if (matchStart == -1 && chars[i] == 2) {
                matchStart = i;
            } else if (matchStart != -1 && matchEnd == chars.length && chars[i] == 2) {
                matchEnd = i;
                break;
            }
        }


        SpannableString spannableString = new SpannableString(originText);
        // Without a marker the text is returned uncolored.
        if (matchStart != -1) {
            spannableString.setSpan(new ForegroundColorSpan(specifiedFColor), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * 修剪前导零
     */
    public static void trimLeadingZero(Editable editable) {

        String editableText = editable.toString();

        if (TextUtils.isEmpty(editableText)) {
            return;
        }

        // Removes one leading zero, and only when more than one character is present: "05" becomes
        // "5", "0" stays, and "007" becomes "07" per call.
        if (editable.toString().length() > 1 && editableText.startsWith("0")) {
            editable.replace(0, 1, "");
        }

    }

    /**
     * 匹配掩码手机号
     */
    public static boolean isMaskedPhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }

        //受保护的电话号码，如：021****7777
        String protectedPhoneRegx = "^\\d{3}\\*{4}\\d{4}$";
        // Requires exactly three digits, four asterisks and four digits over the whole string,
        // which is the shape maskPhone produces for an 11-digit number.
        Pattern patternPhone = Pattern.compile(protectedPhoneRegx);
        Matcher match = patternPhone.matcher(mobile);
        return match.matches();
    }

    /**
     * "优惠价¥ 258"
     */
    public static SpannableString buildDiscountPrice(double discountPrice) {
        List<Pair<String, Integer>> pairs = new ArrayList<>();

        // The prefix is 5 characters and sized 11 dip; the integer part gets 16 and the fraction
        // with its dot gets 12.
        String prefix = "优惠价¥ ";
        pairs.add(new Pair<>(prefix, 11));

        String price = formatPrice(discountPrice);
        // Example: 25850 gives "258.5", split into "258" and "5", so the pieces span 0 to 5, 5 to
        // 8 and 8 to 10. 25800 gives "258", so there are only two pieces.
        String[] cents = price.split("\\.");
        // Logs the price and its pieces under the tag "CART_LOG" through LogUtil.
        LogUtil.log("CART_LOG", "优惠价显示逻辑[" + price + "," + Arrays.toString(cents) + "]");

        if (cents.length > 0) {
            String left = cents[0];
            pairs.add(new Pair<>(left, 16));
        }

        if (cents.length > 1) {
            String right = "." + cents[1];
            pairs.add(new Pair<>(right, 12));
        }

        return buildSpannable(pairs);
    }

    /**
     * 按顺序构造SpannableString
     */
    private static SpannableString buildSpannable(List<Pair<String, Integer>> pairs) {
        StringBuffer buffer = new StringBuffer();
        SpanRange range;
        List<SpanRange> ranges = new ArrayList<>();
        for (Pair<String, Integer> pair : pairs) {
            int currentIndex = buffer.length();
            buffer.append(pair.first);
            // A null size leaves that piece unstyled, though the offsets still advance past it.
            if (pair.second != null) {
                range = new SpanRange(pair.second, currentIndex, buffer.length());
                ranges.add(range);
            }
        }

        SpannableString spannableString = new SpannableString(buffer);
        for (SpanRange spanRange : ranges) {
            // All sizes are applied in dip because the second AbsoluteSizeSpan argument is true.
            spannableString.setSpan(new AbsoluteSizeSpan(spanRange.size, true), spanRange.start, spanRange.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static double centsToYuan(double price) {
        // Performs the same division as formatPrice but returns a number with no text formatting.
        return price / 100;
    }

    /**
     * Holds a size with a half-open range from start to end, collected before the SpannableString
     * exists.
     */
    private static class SpanRange {
        int size;
        int start;
        int end;

        public SpanRange(int size, int start, int end) {
            this.size = size;
            this.start = start;
            this.end = end;
        }
    }
}
