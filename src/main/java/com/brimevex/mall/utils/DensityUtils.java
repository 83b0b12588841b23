package com.brimevex.mall.utils;

import android.content.Context;

/**
 * dp/px conversion and screen size, by {@link DisplayUtils}.
 */
public class DensityUtils {

    public static int dip2px(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dip2pxRound(float dp) {
        return Math.round(dp * DisplayUtils.getDensity(null));
    }

    public static int dp2px(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int dp2pxRounded(float dp) {
        return Math.round(dp * DisplayUtils.getDensity(null));
    }

    public static int dpToPx(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int px2dp(float px) {
        return DisplayUtils.pxToDp(px);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int screenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }
}
