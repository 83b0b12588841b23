package com.brimevex.mall.icard;

import android.support.v7.widget.RecyclerView;

import com.report.ReportPage;

import java.util.List;

/**
 * The channel list's card helper: {@link FavCardHelper} whose request clue is the channel.
 */
public class ICardHelper extends FavCardHelper {

    public ICardHelper(RecyclerView rv, List dataList, String pageName, ReportPage reportPage, ICardPosIdProvider provider) {
        super(rv, dataList, pageName, reportPage, provider);
    }

    public void setChannelId(String channelId) {
        setRefPosId(channelId);
    }

    /** Drops the card request in flight, as when the list reloads. */
    public void reset() {
        disposeRequest();
    }
}
