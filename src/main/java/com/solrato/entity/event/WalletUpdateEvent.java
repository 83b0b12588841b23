package com.solrato.entity.event;

import com.solrato.entity.CommonEvents;

/**
 * The wallet changed after a reward.
 */
public class WalletUpdateEvent extends CommonEvents.FundRefreshEvent {
}
