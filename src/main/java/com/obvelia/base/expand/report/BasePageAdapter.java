/*
 * Base item-view delegate whose layout id comes from a subclass and which can pass resource
 * records on to a report page set through setPage.
 */
package com.obvelia.base.expand.report;

import com.report.ReportPage;
import com.report.ResImp;
import com.obvelia.base.recyclerview.ItemViewDelegate;
import com.obvelia.base.recyclerview.ViewHolder;

public abstract class BasePageAdapter<T> implements ItemViewDelegate<T> {
    protected ReportPage page;

    public abstract int getItemViewLayoutId();

    @Override
    public int getLayoutId() {
        return getItemViewLayoutId();
    }

    @Override
    public void onViewAttached(ViewHolder holder, T item, int position) {
    }

    @Override
    public void onViewDetached(ViewHolder holder, T item, int position) {
    }

    public BasePageAdapter<T> setPage(ReportPage page) {
        this.page = page;
        return this;
    }
    /**
     * Silently drops the record when no page has been set.
     */
    public void reportResImp(ResImp resImp){
        if (null!=page){
            page.reportResImp(resImp);
        }
    }
}
