// Stand-in for ImmersionBar (com.gyf.barlibrary, not served by Maven Central). Members carry the
// obfuscated names the callers use: a(int) status bar colour res, e(int) colour it blends towards
// by a(float) alpha, a(boolean) dark status bar icons, c(int) navigation bar colour res,
// b(int) navigation bar colour, c(boolean) fits system windows, d(boolean) keyboard handling,
// a() keeps the settings, b() applies them to the window, c() releases.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ImmersionBar {
    private final Activity activity;
    private final Window window;
    private int statusBarColor = 0;
    private int statusBarColorTransform = 0;
    private float alpha = 0f;
    private boolean darkFont;
    private Integer navigationBarColor;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;

    private ImmersionBar(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow());
    }

    public static ImmersionBar with(DialogFragment fragment) {
        Window w = fragment.getDialog() != null ? fragment.getDialog().getWindow() : fragment.getActivity().getWindow();
        return new ImmersionBar(fragment.getActivity(), w);
    }

    public ImmersionBar a(boolean darkStatusBarFont) {
        this.darkFont = darkStatusBarFont;
        return this;
    }

    public ImmersionBar a(int statusBarColorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        return this;
    }

    public ImmersionBar e(int transformColorRes) {
        this.statusBarColorTransform = ContextCompat.getColor(activity, transformColorRes);
        return this;
    }

    public ImmersionBar a(float statusBarAlpha) {
        this.alpha = statusBarAlpha;
        return this;
    }

    public ImmersionBar a() {
        return this;
    }

    public ImmersionBar b(int navigationBarColorInt) {
        this.navigationBarColor = navigationBarColorInt;
        return this;
    }

    public ImmersionBar c(int navigationBarColorRes) {
        this.navigationBarColor = ContextCompat.getColor(activity, navigationBarColorRes);
        return this;
    }

    public ImmersionBar c(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /**
     * Only stored: b() never reads it, whereas ImmersionBar's keyboard option adjusts the layout
     * so the soft keyboard does not cover input fields.
     */
    public ImmersionBar d(boolean keyboard) {
        this.keyboardEnable = keyboard;
        return this;
    }

    public void b() {
        // Below API 21 this stub leaves the window alone, whereas ImmersionBar also colours the
        // status bar on API 19 through a translucent status bar with a view beneath it.
        if (window == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        window.setStatusBarColor(ColorUtils.blendARGB(statusBarColor, statusBarColorTransform, alpha));
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= 23) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
    }

    public void c() {
    }
}
