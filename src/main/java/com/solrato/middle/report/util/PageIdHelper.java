/*
 * Page id lookup that returns an empty string for null PageInfo.
 */
package com.solrato.middle.report.util;

import com.report.PageInfo;

public class PageIdHelper {

    public static String pageIdOf(PageInfo pageInfo) {
        if (null == pageInfo) return "";
        return pageInfo.pageId;
    }

}
