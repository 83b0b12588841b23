/*
 * Response for a goods list. data is an Items object that holds a title, a list of
 * GeneralGoodsEntity and an offset string.
 */
package com.brimevex.mall.entity.response;

import com.solrato.entity.BaseItemEntity;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

import java.util.List;

public class GoodsBaseResponse extends BaseResponse {
    private Items data;

    /**
     * Inherits from BaseItemEntity and is a non-static inner class, so each instance belongs to a
     * GoodsBaseResponse.
     */
    public class Items extends BaseItemEntity {
        /**
         * Public with no accessors, unlike items and offset, so it is read and written directly.
         */
        public String title;
        private List<GeneralGoodsEntity> items;
        private String offset;

        public List<GeneralGoodsEntity> getItems() {
            return items;
        }

        public void setItems(List<GeneralGoodsEntity> items) {
            this.items = items;
        }

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }
    }

    public Items getData() {
        return data;
    }

    public void setData(Items data) {
        this.data = data;
    }
}
