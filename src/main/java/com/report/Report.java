package com.report;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a page for page-view reporting. opportunity picks the automatic PV: 0 on creation, 1 on
 * loadData, 2 on resume or becoming visible; any other value leaves the PV to the page itself.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Report {
    String pageName() default "";

    String keyParam() default "";

    String keyForKeyParam() default "";

    int opportunity() default 0;
}
