/*
 * Runtime-visible annotation for types that carries one layout resource id.
 */
package com.obvelia.base.recyclerview;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 提供的布局ID应该是一个常量不会在程序运行中改变
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Layout {

    // Read reflectively at runtime, so the id should be a fixed layout constant.
    @LayoutRes
    int value();
}
