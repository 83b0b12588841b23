/*
 * Runtime class annotation whose presence makes ToolBarActivity wrap the layout with a toolbar;
 * its values configure that toolbar, and zero or empty values fall back to defaults.
 */
package com.obvelia.base.annonation;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ToolBar {

    boolean needBack() default false;

    @DrawableRes
    int backIcon() default 0;

    @DrawableRes
    int bg() default 0;

    // A colour resource id, which DefaultToolBarManager resolves to a colour.
    @ColorRes
    int txtColor() default 0;

    String backValue() default "";

    String title() default "";

}
