/*
 * Holds one view globally through a weak reference and reports its on-screen visible rectangle.
 */
package com.brimevex.mall.frgt.switcher;

import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;

public class VisibleViewHolder {


    public static void setView(View visibleView) {
        viewRef = new WeakReference<>(visibleView);
    }

    public static Rect getVisibleRect() {
        // Returns null when no view was set or the view has been collected; otherwise it fills a
        // new Rect on each call.
        if (viewRef == null)
            return null;
        View view = viewRef.get();
        if (view == null)
            return null;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    private static WeakReference<View> viewRef;
}
