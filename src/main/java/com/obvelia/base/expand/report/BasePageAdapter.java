package com.obvelia.base.expand.report;

import com.report.ReportPage;
import com.report.ResImp;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

public abstract class BasePageAdapter<T> implements ItemViewDelegate<T> {
    protected ReportPage page;
    public BasePageAdapter<T> setPage(ReportPage page) {
        this.page = page;
        return this;
    }
    /**
     * Reporting is skipped without notice until setPage supplies a page.
     */
    public void reportResImp(ResImp resImp){
        if (null!=page){
            page.reportResImp(resImp);
        }
    }
}
