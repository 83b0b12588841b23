/*
 * A page of item models plus its next-page token, as LoadMoreModel holds them, with a label string
 * that getLabel returns and an extra string.
 */
package com.brimevex.mall.store.param;

import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.frgt.v3.data.LoadMoreModel;

import java.util.List;

public class ItemPageData extends LoadMoreModel<ItemModel> {
    private String label;

    private String extra;

    public ItemPageData(List<ItemModel> items, String nextToken, String label, String extra) {
        super(items, nextToken);
        this.label = label;
        this.extra = extra;
    }

    public String getLabel() {
        return label;
    }
}
