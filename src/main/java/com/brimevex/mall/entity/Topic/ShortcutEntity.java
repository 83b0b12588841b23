/*
 * Wraps one BrickResponse.Brick as an adapter item whose type is the ShortcutEntity class hash
 * code.
 */
package com.brimevex.mall.entity.Topic;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brimevex.mall.business.common.response.BrickResponse;

public class ShortcutEntity implements MultiItemEntity {
    public BrickResponse.Brick brick;

    @Override
    public int getItemType() {
        return ShortcutEntity.class.hashCode();
    }
}
