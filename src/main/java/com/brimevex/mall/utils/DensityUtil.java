package com.brimevex.mall.utils;

/**
 * dp to px, by {@link DisplayUtils}.
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        return DisplayUtils.dpToPx(dp);
    }
}
