/*
 * Request body for reportHistory: mall id, referring page info, and browsed goods ids nested under
 * browse_footprints.
 */
package com.brimevex.mall.im.model;

import java.util.List;

public class ReportHistoryParam {

    public String mall_id;
    public String ref_page_info;
    public InnerParam browse_footprints;

    public static class InnerParam {
        public List<String> goods_ids;
    }
}
