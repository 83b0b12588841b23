package com.brimevex.mall.business.goods.controller;

import android.support.v7.widget.RecyclerView;

import com.report.ReportPage;
import com.solrato.base.list.ListItemEntity;

/**
 * A controller that binds one row of the goods page into its view holder, reporting for a page.
 */
public abstract class BaseHolderViewController {
    protected ReportPage page;

    public abstract void bind(RecyclerView.ViewHolder holder, ListItemEntity item);

    public void setPage(ReportPage page) {
        this.page = page;
    }

    public ReportPage getPage() {
        return page;
    }
}
