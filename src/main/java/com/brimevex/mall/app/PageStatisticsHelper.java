package com.brimevex.mall.app;

import com.report.ReportPage;

import java.util.HashMap;

/**
 * The name the detail pages use for {@link DanmuHelper}: polls the recommended-goods danmu of a page while it
 * is shown (start/stop) and hands them to its {@link DanmuCallback}.
 */
public class PageStatisticsHelper extends DanmuHelper {

    public PageStatisticsHelper(int page, String goodsId, DanmuCallback callback, HashMap<String, Object> extra) {
        super(page, goodsId, callback, extra);
    }

    public PageStatisticsHelper(int page, String goodsId, DanmuCallback callback) {
        super(page, goodsId, callback);
    }

    /** Sets the page the requests are reported for. */
    public void attach(ReportPage page) {
        setReporter(page);
    }
}
