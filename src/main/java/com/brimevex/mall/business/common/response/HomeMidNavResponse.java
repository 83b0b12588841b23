/*
 * Models a navigation response: a list of navs, each with a label, value, description, image,
 * paging offset, list style and goods entries in the GoodsListV2Response item format.
 */
package com.brimevex.mall.business.common.response;

import com.solrato.base.response.BaseResponse;

import java.util.List;

public class HomeMidNavResponse extends BaseResponse {
    public Data data;

    public class Data {
        public List<DataNav> navs;
    }

    public class DataNav {
        public String label;
        public String value;
        public String desc;
        public String offset;
        public String image;
        public String image_ratio;

        public List<GoodsListV2Response.ItemWrapper> items;
        public int list_style;
    }

}
