/*
 * Measures and adapts the status bar area. It reads the platform status bar height, and
 * setViewHeight can apply that pixel value to a placeholder view that is shown only on API 19 and
 * up. It also switches the status bar icons between dark and light by calling two vendor hooks,
 * which set private window flags through reflection and swallow any failure. On API 23 and up it
 * then replaces the decor view's system UI flags.
 */
package com.brimevex.mall.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏高度工具类
 */
public class StatusBarUtils {


    /**
     * 获取系统状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 whenever the reflective lookup fails, so callers receive 0 rather than an
        // exception.
        int statusBarHeight = 0;
        try {
            // Reads the internal resource id of status_bar_height from
            // com.android.internal.R$dimen by reflection, then resolves that id to pixels through
            // the context's resources.
            Class<?> targetClass = Class.forName("com.android.internal.R$dimen");
            Object object = targetClass.newInstance();
            int height = Integer.parseInt(targetClass.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static void setViewHeight(View validView, int heightValue) {
        // Negative heights and null views are ignored; a height of zero is accepted and collapses
        // the view.
        if (heightValue < 0 || validView == null)
            return;
        // 只在android 4.4 以上版本才进行处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = heightValue;
            // 调整view的高度
            ViewGroup.LayoutParams layoutParams = validView.getLayoutParams();
            // The view must already have LayoutParams, and setLayoutParams is needed so the new
            // height triggers a layout pass.
            layoutParams.height = statusBarHeight;
            validView.setLayoutParams(layoutParams);
        }
    }


    /**
     * 状态栏占位View 显示或隐藏
     */
    public static void adaptStatusBar(View vStatusBarHoldingView) {
        setViewVisibility(vStatusBarHoldingView);
    }

    public static void setViewVisibility(View vStatusBarHoldingView) {
        if (null == vStatusBarHoldingView) return;
        // 4.4及以上显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below API 19 the placeholder is GONE, so it takes no space.
            vStatusBarHoldingView.setVisibility(View.VISIBLE);
        } else {
            vStatusBarHoldingView.setVisibility(View.GONE);
        }
    }


    /**
     * 设置状态栏黑色字体图标，
     * 适配MIUI、Flyme和6.0以上版本其他Android
     *
     * @param activity
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setStatusBarDarkMode(Activity activity) {


        // Both vendor hooks are called on every device, and each catches its own exception, so on
        // devices without those flags they have no effect.
        setMiuiDarkIcon(activity, true);
        setMeizuDarkIcon(activity, true);
        // On API 23 and up, setSystemUiVisibility replaces all existing flags with
        // LIGHT_STATUS_BAR plus LAYOUT_FULLSCREEN, so any other system UI flags set earlier are
        // cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置亮色状态栏（黑色图标）并全屏布局
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    /**
     * 设置状态栏白色字体图标
     *
     * @param activity 需要设置的activity
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setStatusBarLightMode(Activity activity) {
        setMiuiDarkIcon(activity, false);
        setMeizuDarkIcon(activity, false);
        // Writing only LAYOUT_FULLSCREEN drops LIGHT_STATUS_BAR, which gives light icons while
        // content stays laid out behind the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //清除亮色状态栏，仅保留全屏布局
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 修改miui状态栏字体颜色
     *
     * @param dark 是否黑色
     */
    private static void setMiuiDarkIcon(@NonNull Activity activity, boolean dark) {
        //获取window的类
        Class clazz = activity.getWindow().getClass();
        try {
            // Looks up the vendor flag constant by reflection; if the class or field is absent,
            // the empty catch block ends the method silently.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            // setExtraFlags takes a value and a mask. Passing darkModeFlag as the mask with
            // darkModeFlag as the value sets the bit, and a value of 0 clears it, leaving the
            // other extra flags untouched.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            //设置或清除黑色字体
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
        }
    }

    /**
     * 修改魅族状态栏字体颜色
     *
     * @param darkIcon 是否黑色
     */
    private static void setMeizuDarkIcon(@NonNull Activity activity, boolean darkIcon) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Both the flag constant and the flag field are private members of
            // WindowManager.LayoutParams, hence getDeclaredField plus setAccessible.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The constant is static and is read with a null receiver; the flag field is read from
            // this window's attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only that bit changes. For example, value 0b0100 with bit 0b0001 gives 0b0101 when
            // dark and 0b0100 when not.
            if (darkIcon) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Writing the modified attributes back applies them; changing lp alone does not update
            // the window.
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }
}
