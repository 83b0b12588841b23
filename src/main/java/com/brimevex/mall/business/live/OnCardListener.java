/*
 * Callbacks from a goods card back to its host: a click, a buy or a replay look on a
 * LiveGoodsEntity, hiding the card, and reporting a count.
 */
package com.brimevex.mall.business.live;

import com.brimevex.mall.business.live.model.LiveGoodsEntity;

public interface OnCardListener {

    void onClick(LiveGoodsEntity commodity, String requestId);

    void onHideCard(LiveGoodsEntity commodity);

    void onChildBuy(LiveGoodsEntity commodity, String requestId);

    void onChildLookReplay(int position, LiveGoodsEntity commodity);

    void onTakeCount(int count);
}
