package com.brimevex.mall.frgt.switcher;

import android.graphics.Rect;
import android.view.View;

/**
 * Where the main screen's bottom tab bar is on screen (empty until the main screen has laid it out).
 */
public class MainTabRectHelper {

    private static final Rect RECT = new Rect();

    public static Rect getRect() {
        return new Rect(RECT);
    }

    /** Called by the main screen whenever its tab bar is laid out. */
    public static void update(View tabBar) {
        tabBar.getGlobalVisibleRect(RECT);
    }
}
