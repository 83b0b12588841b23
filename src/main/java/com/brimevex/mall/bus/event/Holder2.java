/*
 * Has the same shape as Holder: an empty nested Tag class inside an empty holder.
 */
package com.brimevex.mall.bus.event;

public class Holder2 {
    public static class Tag {

    }
}
