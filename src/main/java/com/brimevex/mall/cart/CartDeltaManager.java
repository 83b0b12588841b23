package com.brimevex.mall.cart;

import java.util.HashMap;
import java.util.Map;

/**
 * The quantities in the user's cart by sku, kept from the changes the cart endpoints hand back
 * (delta: how the count of each sku id changed); a sku whose count falls to 0 or less is dropped.
 * The cart count shown on the detail page is their sum.
 */
public class CartDeltaManager {

    private static final CartDeltaManager INSTANCE = new CartDeltaManager();

    private final Map<String, Integer> quantities = new HashMap<>();

    public static CartDeltaManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateDelta(Map<String, Integer> delta) {
        if (delta == null) {
            return;
        }
        for (Map.Entry<String, Integer> e : delta.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            int quantity = quantities.getOrDefault(e.getKey(), 0) + e.getValue();
            if (quantity <= 0) {
                quantities.remove(e.getKey());
            } else {
                quantities.put(e.getKey(), quantity);
            }
        }
    }

    /** The number of pieces in the cart, as the title bar shows it. */
    public synchronized String getCartCount() {
        int count = 0;
        for (int quantity : quantities.values()) {
            count += quantity;
        }
        return String.valueOf(count);
    }
}
