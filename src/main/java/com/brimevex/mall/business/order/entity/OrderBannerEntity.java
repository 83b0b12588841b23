/*
 * Banner row wrapping the AdsEntity built in loadBanner, tagged as item type 7.
 */
package com.brimevex.mall.business.order.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderBannerEntity implements MultiItemEntity {
    public AdsEntity adsEntity;

    @Override
    public int getItemType() {
        return 7;
    }
}
