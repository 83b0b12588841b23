package com.solrato.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layouts a screen shows while loading, on error (with its retry view) and when empty, in
 * place of its content view.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MultiStatusView {
    int contentId() default 0;

    int loadingLayout() default 0;

    int errorLayout() default 0;

    int retryId() default 0;

    int emptyLayout() default 0;
}
