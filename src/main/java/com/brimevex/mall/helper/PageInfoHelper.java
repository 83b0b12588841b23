package com.brimevex.mall.helper;

import com.report.PageInfo;
import com.report.ReportPage;

/**
 * The page a container shows: its current child page if one was set, else the container itself.
 */
public class PageInfoHelper {
    private final ReportPage host;
    private ReportPage current;

    public PageInfoHelper(ReportPage host) {
        this.host = host;
    }

    public void updateCurrentPage(ReportPage page, boolean report) {
        this.current = page;
    }

    public ReportPage getCurrentPage() {
        return current != null ? current : host;
    }

    public PageInfo getPageInfo() {
        return getCurrentPage().getPageInfo();
    }

    public PageInfo getRefPageInfo() {
        return host.getRefPageInfo();
    }
}
