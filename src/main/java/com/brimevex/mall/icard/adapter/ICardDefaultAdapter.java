package com.brimevex.mall.icard.adapter;

/**
 * The channel list's card adapter, as {@link GeneralCardAdapter}.
 */
public class ICardDefaultAdapter extends GeneralCardAdapter {
}
