package com.report;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The referrer params a link may carry to the page it opens.
 */
public class ReportKeys {
    public static final List<String> RefParams = Collections.unmodifiableList(Arrays.asList(
            ReportUtils.REF_PAGE_NAME, ReportUtils.REF_PAGE_ID, ReportUtils.REF_KEY_PARAM,
            ReportUtils.REF_POS_ID, ReportUtils.REF_TDATA));
}
