package com.brimevex.mall.cartstate;

/**
 * EventBus events about the shopping cart's state.
 */
public class CartStateEvents {
    /** Posted when the number of goods in the cart changes; the main tab bar shows it as a badge. */
    public static class CartUpdateEvent {
        public final int count;

        public CartUpdateEvent(int count) {
            this.count = count;
        }
    }
}
