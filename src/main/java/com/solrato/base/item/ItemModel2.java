package com.solrato.base.item;

/**
 * Another name of {@link com.solrato.base.callbacks.ItemModel2}.
 */
public interface ItemModel2 extends com.solrato.base.callbacks.ItemModel2 {
}
