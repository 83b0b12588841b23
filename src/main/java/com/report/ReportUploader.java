package com.report;

import com.brimevex.mall.utils.ReportDataUtils;

import java.util.Map;

/**
 * Sends a held-back report once its exp_ids are known.
 */
public class ReportUploader {

    public static void upload(Map<String, String> report) {
        ReportDataUtils.upload(report);
    }
}
