/*
 * Re-exposes the callbacks item controller under the item package.
 */
package com.solrato.base.item;

import com.report.ReportPage;

/**
 * Another name of {@link com.solrato.base.callbacks.ItemController}.
 */
public abstract class ItemController<V, M> extends com.solrato.base.callbacks.ItemController<V, M> {

    public ItemController() {
    }

    /**
     * Hands the page to the parent, where reportResImp forwards exposures to it.
     */
    public ItemController(ReportPage page) {
        super(page);
    }
}
