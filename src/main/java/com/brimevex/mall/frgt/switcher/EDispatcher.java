/*
 * Marker annotation with optional description, chain and ignored attributes.
 */
package com.brimevex.mall.frgt.switcher;

public @interface EDispatcher {
    String description() default "Nothing";
    String chain() default "";
    boolean ignored() default false;
}
