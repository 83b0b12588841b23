/*
 * Holds the report fields for an inserted card: the current page and the referring page, each as
 * id, name and key parameter, plus the ref position, position and resource ids. All values are
 * copied once in the constructor from a ReportPage and the caller's strings, and type starts as
 * "res.imp". toString prints them under snake_case keys.
 */
package com.brimevex.mall.icard.data;

import com.report.PageInfo;
import com.report.ReportPage;

public class CardPageEntity {
    public String type = "res.imp";

    public String pageId;
    public String pageName;
    public String keyParam;

    public String refPageId;
    public String refPageName;
    public String refKeyParam;

    public String refPosId;
    public String posId;
    public String resId;

    /**
     * resId takes the card's res_id value. A null page, or missing page or ref page info,
     * leaves the matching fields null.
     */
    public CardPageEntity(ReportPage page, String finalRefPosId,
                          String finalPosId, String goodsId) {
        refPosId = finalRefPosId;
        posId = finalPosId;
        resId = goodsId;
        if (page != null) {
            PageInfo refPageInfo = page.getRefPageInfo();
            if (refPageInfo != null) {
                refPageId = refPageInfo.pageId;
                refPageName = refPageInfo.pageName;
                refKeyParam = refPageInfo.keyParam;
            }
            PageInfo pageInfo = page.getPageInfo();
            if (pageInfo != null) {
                pageId = pageInfo.pageId;
                keyParam = pageInfo.keyParam;
                pageName = pageInfo.pageName;
            }
        }
    }

    @Override
    public String toString() {
        // The label reads ICardPageEntity, and the keys use snake_case while the fields use
        // camelCase.
        return "ICardPageEntity{" +
                "type='" + type + '\'' +
                ", page_id='" + pageId + '\'' +
                ", page_name='" + pageName + '\'' +
                ", key_param='" + keyParam + '\'' +
                ", ref_page_id='" + refPageId + '\'' +
                ", ref_page_name='" + refPageName + '\'' +
                ", ref_key_param='" + refKeyParam + '\'' +
                ", ref_pos_id='" + refPosId + '\'' +
                ", pos_id='" + posId + '\'' +
                ", res_id='" + resId + '\'' +
                '}';
    }
}
