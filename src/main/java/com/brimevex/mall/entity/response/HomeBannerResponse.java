/*
 * Response for a home banner list. Its Items body implements the adapter library's
 * MultiItemEntity, so it can be handed to a multi-type list adapter with its own view type.
 */
package com.brimevex.mall.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brimevex.mall.entity.HomeBannerEntity;

import java.util.List;

public class HomeBannerResponse extends BaseResponse {
    private Items data;

    public class Items implements MultiItemEntity {
        private List<HomeBannerEntity> items;

        public List<HomeBannerEntity> getItems() {
            return items;
        }

        public void setItems(List<HomeBannerEntity> items) {
            this.items = items;
        }

        /**
         * Returns the hash code of the Items class object. All Items instances in one running
         * process get the same type value, but that value is not fixed from one run to the next.
         */
        @Override
        public int getItemType() {
            return Items.class.hashCode();
        }
    }

    public Items getData() {
        return data;
    }

    public void setData(Items data) {
        this.data = data;
    }
}
