/*
 * IntDef constants for consumer state: shrunk -1, moving 0, expanded 1.
 */
package com.brimevex.mall.store.constants;

import android.support.annotation.IntDef;

@IntDef({EConsumerStatus.SHRINK, EConsumerStatus.MOVING, EConsumerStatus.EXPAND})
public @interface EConsumerStatus {

    int SHRINK = -1;
    int MOVING = 0;
    int EXPAND = 1;
}
