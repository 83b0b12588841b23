/*
 * Holds one page of goods: the response data is an Items object with a list of GeneralGoodsEntity
 * and a String offset kept exactly as received.
 */
package com.brimevex.mall.entity.response;

import com.solrato.entity.BaseItemEntity;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

import java.util.List;

public class ShopListResponse extends BaseResponse {

    private Items data;

    public Items getData() {
        return data;
    }

    public void setData(Items data) {
        this.data = data;
    }

    /**
     * Items is a non-static inner class, so each instance holds a reference to an enclosing
     * ShopListResponse.
     */
    public class Items extends BaseItemEntity {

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
}
