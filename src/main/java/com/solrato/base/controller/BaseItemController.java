/*
 * Gives the callbacks item controller a second name in this package.
 */
package com.solrato.base.controller;

import com.report.ReportPage;
import com.solrato.base.callbacks.ItemController;

/**
 * Another name of {@link ItemController}.
 */
public abstract class BaseItemController<V, M> extends ItemController<V, M> {

    /**
     * Without a page, reportResImp does nothing until setPage supplies one.
     */
    public BaseItemController() {
    }

    public BaseItemController(ReportPage page) {
        super(page);
    }
}
