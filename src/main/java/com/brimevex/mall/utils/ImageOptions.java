package com.brimevex.mall.utils;

/**
 * Default image sizes.
 */
public class ImageOptions {

    /** Default image width in px: a two-column cell. */
    public static int getDefault() {
        return ScreenUtils.getTwoColumnWidth();
    }
}
