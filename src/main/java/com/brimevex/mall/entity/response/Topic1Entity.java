/*
 * Supplies a multi-item row whose view type is its class's identity hash code.
 */
package com.brimevex.mall.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Topic1Entity implements MultiItemEntity {


    @Override
    public int getItemType() {
        return Topic1Entity.class.hashCode();
    }
}
