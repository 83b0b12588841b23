/*
 * Models a second goods list format. Data holds ItemWrapper entries, a paging offset and a list
 * style, and each wrapper carries a type plus goods, shuffling, image or custom card slots.
 */
package com.brimevex.mall.business.common.response;

import com.solrato.base.response.BaseResponse;
import com.solrato.entity.BaseItemEntity;
import com.brimevex.mall.entity.ShufflingEntity;
import com.brimevex.mall.entity.StaggerImgEntity;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

import java.util.List;

public class GoodsListV2Response extends BaseResponse {

    public Data data;


    public class Data extends BaseItemEntity {
        public List<ItemWrapper> items;

        //分页偏移量，拉取下页则拿此值
        public String offset;

        public int list_style;

    }

    /**
     * Non-static inner class, so creating one needs an enclosing GoodsListV2Response;
     * HomeMidNavResponse and HomeVPModel also list it.
     */
    public class ItemWrapper {
        //当前类型，默认 -1
        public int type = -1;

        public String pos_id;

        public GeneralGoodsEntity goods;
        public ShufflingEntity shuffling;
        public StaggerImgEntity img;
        public Custom customs;
    }

}
