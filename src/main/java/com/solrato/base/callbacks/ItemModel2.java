package com.solrato.base.callbacks;

/**
 * Marks the model of one list item.
 */
public interface ItemModel2 {
}
