/*
 * Stand-in for React Native (com.facebook.react; the served 0.20.1 lacks ReactActivityDelegate and needs its
 * native JS engine, which cannot run here). The host shows the module name and launch options in place of
 * the JS screen; the bridge modules of the ReactApplication's packages are created for each screen and take
 * calls as JS would make them. Only the members the app calls.
 */
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a module method JS may call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
