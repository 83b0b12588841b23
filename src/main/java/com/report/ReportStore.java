package com.report;

/**
 * The start-up face of {@link ExpIdsManager}: refresh loads the cached ids and asks for new ones.
 */
public class ReportStore {
    private static final ReportStore INSTANCE = new ReportStore();

    public static ReportStore getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        ExpIdsManager.getInstance().init();
    }

    public void setOpenId(String openId) {
        ExpIdsManager.getInstance().setOpenId(openId);
    }
}
