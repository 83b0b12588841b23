/*
 * Adds a view type to the ItemModel2 contract so adapters can tell item kinds apart. It is also
 * Serializable.
 */
package com.brimevex.mall.business.common.model;

import com.solrato.base.callbacks.ItemModel2;

import java.io.Serializable;

public interface ItemModel extends ItemModel2, Serializable {
    int getViewType();
}
