// Stand-in for ActivityRouter's @Router (com.github.mzule.activityrouter, not served by Maven Central):
// marks a static (Context, Bundle) method as the target of the given routes; kept at run time so
// Routers can read it.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Router {
    String[] value();

    String[] stringParams() default {};
}
