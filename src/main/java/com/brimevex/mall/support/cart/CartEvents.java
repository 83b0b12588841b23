package com.brimevex.mall.support.cart;

/**
 * EventBus events of cart contents.
 */
public class CartEvents {
    /** Posted after goods were added to or removed from the cart, so the cart page reloads. */
    public static class CartChangeEvent {
    }
}
