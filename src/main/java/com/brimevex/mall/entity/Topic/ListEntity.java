/*
 * A response that is also an adapter item, typed by its class hash code. It carries Data with
 * offset and opts strings and a goods list, and Data can only be created through an enclosing
 * ListEntity.
 */
package com.brimevex.mall.entity.Topic;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solrato.base.response.BaseResponse;
import com.solrato.entity.BaseItemEntity;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

import java.util.List;

public class ListEntity extends BaseResponse implements MultiItemEntity {

    public Data data;

    @Override
    public int getItemType() {
        return ListEntity.class.hashCode();
    }

    public class Data extends BaseItemEntity {
        public String offset;
        public String opts;
        public List<GeneralGoodsEntity> goods;
    }
}
