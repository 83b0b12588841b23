/*
 * Converts between sp, dp and pixels and reads screen size and density from a Context's display
 * metrics. Methods taking a Context fall back to MainApp's context when it is null; the others
 * always use MainApp's context.
 */
package com.brimevex.mall.utils;

import android.content.Context;

import com.brimevex.mall.app.MainApp;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        if(null == context) {
            context = MainApp.getContext();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if(null == context) {
            context = MainApp.getContext();
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        if(null == context) {
            context = MainApp.getContext();
        }
        return context.getResources().getDisplayMetrics().density;
    }

    public static int spToPx(Context c, float sp) {
        if(null == c) {
            c = MainApp.getContext();
        }
        final float scale = c.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds non-negative results to nearest, e.g. 14 sp at
        // scale 2.75 is 38.5, plus 0.5 gives 39.
        return (int) ((sp * scale) + 0.5f);
    }

    public static int dpToPx(Context c, float dp) {
        final float scale = getDensity(c);
        return (int) ((dp * scale) + 0.5f);
    }

    public static int dpToPx(float dp) {
        final float scale = getDensity(MainApp.getContext());
        return (int) ((dp * scale) + 0.5f);
    }

    public static int pxToDp(float px) {
        final float scale = MainApp.getContext().getResources().getDisplayMetrics().density;
        return (int) ((px / scale) + 0.5f);
    }

    public static int dpToPxApp(float value) {
        // dpToPx already returns an int, so adding 0.5 and truncating again gives the same value
        // as dpToPx.
        return (int) (dpToPx(MainApp.getContext(), value) + 0.5f);
    }
}
