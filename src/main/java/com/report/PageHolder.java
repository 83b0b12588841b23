/*
 * Declares a page holder with a current page, a bound page, their page info and a default page
 * info; setDefaultPage simply delegates to bindPage.
 */
package com.report;

public abstract class PageHolder {
    public abstract ReportPage getCurrentPage();

    public abstract void bindPage(ReportPage reportPage);

    public abstract void setCurrentPage(ReportPage currentPage);

    public abstract PageInfo getCurrentPageInfo();

    public abstract PageInfo getDefaultPageInfo();

    /**
     * Another name of {@link #bindPage}.
     */
    public void setDefaultPage(ReportPage reportPage) {
        bindPage(reportPage);
    }
}
