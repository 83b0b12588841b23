package com.solrato.base.utils;

/**
 * Another name of {@link FastClickUtils}.
 */
public class ClickUtils {

    public static boolean isFastClick() {
        return FastClickUtils.isFastClick();
    }
}
