/*
 * Declares an empty nested Tag class inside an otherwise empty holder class.
 */
package com.brimevex.mall.bus.event;

public class Holder {
    public static class Tag {

    }
}
