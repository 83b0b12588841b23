/*
 * Response for a home goods list. data holds a BaseGoodsEntity list and an offset string.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;

import java.util.List;

public class HomeDetailsListResponse extends BaseResponse {

    private Items data;

    /**
     * Non-static inner class. Note that its list is named goods, not items as in the other list
     * responses here.
     */
    public class Items {

        private List<BaseGoodsEntity> goods;
        private String offset;

        public List<BaseGoodsEntity> getGoods() {
            return goods;
        }

        public void setGoods(List<BaseGoodsEntity> goods) {
            this.goods = goods;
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
