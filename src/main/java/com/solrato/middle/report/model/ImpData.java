/*
 * Impression record with a time and page context; getPageId returns an empty string when pageInfo
 * is null.
 */
package com.solrato.middle.report.model;

import com.report.PageInfo;
import com.report.ResImp;

public class ImpData extends ResImp {

    public long time;

    public PageInfo pageInfo;

    public ImpData(String posId, String resId, String data) {
        super(posId, resId, data);
    }

    public String getPageId() {
        if (null == pageInfo) return "";
        return pageInfo.pageId;
    }
}
