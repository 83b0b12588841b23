package com.brimevex.mall.icard.data;

import com.report.ReportPage;

/**
 * Report info of a card in the channel list, as {@link CardPageEntity}.
 */
public class ICardPageEntity extends CardPageEntity {

    public ICardPageEntity(ReportPage page, String refPosId, String posId, String resId) {
        super(page, refPosId, posId, resId);
    }
}
