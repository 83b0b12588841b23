/*
 * IntDef limiting consumer type ints to FORM_NODE 0, FORM_FOLLOW 1 and FORM_GROUP 2.
 */
package com.brimevex.mall.store.constants;

import android.support.annotation.IntDef;

@IntDef({EConsumerType.FORM_NODE, EConsumerType.FORM_FOLLOW, EConsumerType.FORM_GROUP})
public @interface EConsumerType {
    int FORM_NODE = 0;
    int FORM_FOLLOW = 1;
    int FORM_GROUP = 2;
}
