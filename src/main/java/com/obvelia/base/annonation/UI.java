/*
 * Runtime class annotation holding a required layout resource id, flags for immersion, dark
 * immersion and ButterKnife binding that are all true by default, and a status bar colour int that
 * defaults to white.
 */
package com.obvelia.base.annonation;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface UI {
    @LayoutRes
    int value();

    boolean immersion() default true;

    boolean immersionDark() default true;

    @ColorInt
    int statusBarColor() default Color.WHITE;  // 设置 status bar 的颜色，默认 白色

    boolean butterKnifeBind() default true;  // 设置  ButterKnifeBind

}
