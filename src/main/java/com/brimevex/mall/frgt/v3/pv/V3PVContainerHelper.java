/*
 * Tracks which report page is current and which one it replaced, and reports the previous page's
 * info as the default page info. bindPage records the page that owns this helper, makes it current
 * and clears the previous page.
 */
package com.brimevex.mall.frgt.v3.pv;

import com.report.PageHolder;
import com.report.PageInfo;
import com.report.ReportPage;

public class V3PVContainerHelper extends PageHolder {
  private ReportPage currentPage;
  private ReportPage lastPage;
  private ReportPage selfPage;

  public V3PVContainerHelper(ReportPage page) {
    this.bindPage(page);
  }

  @Override
  public ReportPage getCurrentPage() {
    return this.currentPage;
  }

  @Override
  public void setCurrentPage(ReportPage page) {
    // Setting the page that is already current (and non-null) changes nothing, so lastPage is
    // never overwritten with the current page itself.
    if (this.currentPage != page || this.currentPage == null) {
      this.lastPage = this.currentPage;
      this.currentPage = page;
    }
  }

  @Override
  public PageInfo getCurrentPageInfo() {
    return this.currentPage == null ? null : this.currentPage.getPageInfo();
  }

  @Override
  public PageInfo getDefaultPageInfo() {
    return this.lastPage == null ? null : this.lastPage.getPageInfo();
  }

  /**
   * True only once the bound page has been replaced by another page and so has become the previous
   * page.
   */
  public boolean isSelfSameAsLast() {
    return this.selfPage == this.lastPage && this.selfPage != null;
  }

  @Override
  public void bindPage(ReportPage page) {
    this.selfPage = page;
    setCurrentPage(page);
    // Cleared after setCurrentPage, which would otherwise leave the old current page recorded as
    // lastPage.
    this.lastPage = null;
  }

  @Override
  public String toString() {
    return "V3PVContainerHelper{" +
        "currentPage=" + currentPage +
        ", lastPage=" + lastPage +
        ", selfPage=" + selfPage +
        '}';
  }
}
