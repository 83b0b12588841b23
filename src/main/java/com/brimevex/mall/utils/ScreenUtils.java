/*
 * Gives cell widths in pixels: the screen width less 20dp (10dp per side) divided by the column
 * count, where integer division drops remainders. For example, 1080 px at 3x density gives 1020,
 * so one third is 340 and one quarter is 255.
 */
package com.brimevex.mall.utils;

/**
 * Widths of the home shortcut cells, from the screen width less the 10dp side margins.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth(null);
    }

    private static int contentWidth() {
        return getScreenWidth() - DisplayUtils.dpToPx(20);
    }

    public static int getBannerWidth() {
        return contentWidth();
    }

    public static int getTwoColumnWidth() {
        return contentWidth() / 2;
    }

    public static int getThreeColumnWidth() {
        return contentWidth() / 3;
    }

    public static int getFourColumnWidth() {
        return contentWidth() / 4;
    }

    /**
     * Same values as the two- and four-column widths.
     */
    public static int getLargeCellWidth() {
        return contentWidth() / 2;
    }

    public static int getSmallCellWidth() {
        return contentWidth() / 4;
    }
}
