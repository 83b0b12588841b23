package com.brimevex.mall.helper;

import com.report.PageInfo;
import com.report.ReportPage;

/**
 * The page a container shows: its current child page if one was set, else the container itself.
 * Page info and referrer come from the child pages only (the container asks its helper for them).
 */
public class PageInfoHelper {
    private final ReportPage host;
    private ReportPage current;
    private ReportPage last;

    public PageInfoHelper(ReportPage host) {
        this.host = host;
    }

    public void updateCurrentPage(ReportPage page, boolean report) {
        if (page != current) {
            last = current;
            current = page;
        }
    }

    public ReportPage getCurrentPage() {
        return current != null ? current : host;
    }

    public PageInfo getPageInfo() {
        return current == null || current == host ? null : current.getPageInfo();
    }

    public PageInfo getRefPageInfo() {
        return last == null || last == host ? null : last.getPageInfo();
    }
}
