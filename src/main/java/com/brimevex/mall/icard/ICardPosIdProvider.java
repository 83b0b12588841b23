package com.brimevex.mall.icard;

/**
 * Position ids of the channel list's items, as {@link PosIdProvider}.
 */
public interface ICardPosIdProvider extends PosIdProvider {
}
