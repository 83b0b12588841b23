package com.report;

/**
 * A singleton that takes part in page reporting.
 */
public interface ReportProvider {
}
