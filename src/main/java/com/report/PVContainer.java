package com.report;

/**
 * A page holding inner pages (tabs): it knows the inner page on screen and the referrer of its
 * inner pages.
 */
public interface PVContainer {
    ReportPage getCurrentPage();

    void updateCurrentPage(ReportPage reportPage);

    PageInfo getRefPageInfo();
}
