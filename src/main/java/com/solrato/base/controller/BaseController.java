/*
 * Re-exports the callbacks item controller under the controller package.
 */
package com.solrato.base.controller;

import com.report.ReportPage;
import com.solrato.base.callbacks.ItemController;

/**
 * Another name of {@link ItemController}.
 */
public abstract class BaseController<V, M> extends ItemController<V, M> {

    /**
     * The page stays null, so exposure reports are dropped until setPage is called.
     */
    public BaseController() {
    }

    public BaseController(ReportPage page) {
        super(page);
    }
}
