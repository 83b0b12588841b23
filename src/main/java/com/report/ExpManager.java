package com.report;

/**
 * Another name through which callers reach {@link ExpIdsManager}.
 */
public class ExpManager {

    public static ExpIdsManager getInstance() {
        return ExpIdsManager.getInstance();
    }
}
