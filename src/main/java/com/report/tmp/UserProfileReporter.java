package com.report.tmp;

import com.brimevex.mall.utils.ReportDataUtils;

/**
 * Reports how the app started: the first start of the process is "cold", later ones "warm".
 */
public class UserProfileReporter {
    private static final UserProfileReporter INSTANCE = new UserProfileReporter();
    private int starts;

    public static UserProfileReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void updateStartType() {
        starts++;
        ReportDataUtils.reportEvent("start_type", starts == 1 ? "cold" : "warm", null, null, null, null);
    }
}
