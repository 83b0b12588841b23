package com.brimevex.mall.business.channel.listener;

import com.brimevex.mall.business.common.response.GoodsListResponse;

/** Callbacks of the channel's left category panel (ChannelSuspensionController). */
public interface ChannelLeftSlidingListener {

    /** The panel and its mask are to be removed from the page. */
    void dismiss();

    /** The category opt at position was chosen: the channel's goods list reloads for it. */
    void refreshData(GoodsListResponse.Opt opt, int position);
}
