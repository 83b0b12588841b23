package com.report;

import java.io.Serializable;

/**
 * Identity of one page view: name, a fresh id per view, the key param, and whether its PV went out.
 */
public class PageInfo implements Serializable {
    public String pageName;
    public String pageId;
    public String keyParam;
    public String posId;
    public boolean reported;

    public PageInfo() {
    }

    public PageInfo(String pageName, String pageId, String keyParam) {
        this.pageName = pageName;
        this.pageId = pageId;
        this.keyParam = keyParam;
    }

    @Override
    public String toString() {
        return "PageInfo{pageName='" + pageName + "', pageId='" + pageId + "', keyParam='" + keyParam + "'}";
    }
}
