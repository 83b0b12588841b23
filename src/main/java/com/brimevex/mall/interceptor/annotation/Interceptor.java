/*
 * Tags a method with a list of classes, retained at runtime so reflection can read it.
 */
package com.brimevex.mall.interceptor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Interceptor {
    // Empty array when omitted.
    Class<? extends Object>[] value() default {};
}
