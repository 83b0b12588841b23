package com.solrato.base.list;

import com.solrato.base.callbacks.ItemModel2;

/**
 * Another name of {@link ItemModel2}.
 */
public interface ListItemEntity extends ItemModel2 {
}
