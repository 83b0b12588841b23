/*
 * Wraps a posid and a BrickConfModel as an adapter item. Its type is the BrickEntity class hash
 * code, which is stable only within one run.
 */
package com.brimevex.mall.entity.Topic;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brimevex.mall.business.common.model.BrickConfModel;

public class BrickEntity implements MultiItemEntity {
    public String posid;
    public BrickConfModel conf;

    @Override
    public int getItemType() {
        return BrickEntity.class.hashCode();
    }
}
