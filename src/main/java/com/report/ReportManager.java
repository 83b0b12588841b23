package com.report;

/**
 * Another name through which callers reach {@link ExpIdsManager}.
 */
public class ReportManager {

    public static ExpIdsManager getInstance() {
        return ExpIdsManager.getInstance();
    }
}
