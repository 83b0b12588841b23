/*
 * Wraps a single EntryModel as a one-picture shortcut row and reports view type 107, next to the
 * list-based shortcut row's 108.
 */
package com.brimevex.mall.business.common.itementity;

import com.solrato.base.item.ItemModel2;
import com.brimevex.mall.business.common.model.EntryModel;
import com.brimevex.mall.business.common.model.ItemModel;

public class ShortcutOnePicEntity implements ItemModel2, ItemModel {
    public String posid;
    public EntryModel entry;

    @Override
    public int getViewType() {
        return 107;
    }
}
