package com.brimevex.mall.store.param;

import com.brimevex.mall.frgt.vm.V2TemplateGoodsViewModel;

import java.util.List;

/**
 * One page of a shop's sorted goods: the items, the paging offset and the server's paging context.
 */
public class StoreSortItemResponseEntity {
    private List<V2TemplateGoodsViewModel> items;
    private String offset;
    private String ctx;

    public List<V2TemplateGoodsViewModel> getItems() {
        return items;
    }

    public String getOffset() {
        return offset;
    }

    public String getCtx() {
        return ctx;
    }
}
