/*
 * Wraps a list of EntryModel items as a shortcut row and reports view type 108; the size of the
 * list isn't checked here.
 */
package com.brimevex.mall.business.common.itementity;

import com.solrato.base.item.ItemModel2;
import com.brimevex.mall.business.common.model.EntryModel;
import com.brimevex.mall.business.common.model.ItemModel;

import java.util.ArrayList;

public class ShortcutTwoPicEntity implements ItemModel2, ItemModel {
    public String posid;
    public ArrayList<EntryModel> items;

    @Override
    public int getViewType() {
        return 108;
    }
}
