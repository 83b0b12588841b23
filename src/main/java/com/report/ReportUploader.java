package com.report;

import java.util.Map;

/**
 * Hands a report, its exp_ids known, to the behaviour tracker (held-back ones from ExpIdsManager).
 */
public class ReportUploader {

    public static void upload(Map<String, String> report) {
        ReportSdk.track(report);
    }
}
