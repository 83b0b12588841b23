/*
 * Pairs a list of entries, each with a nav name, value, paging offset, list style and goods in the
 * GoodsListV2Response item format, with a fixed adapter view type of 10005.
 */
package com.brimevex.mall.business.common.response;

import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.business.common.model.ItemModel;

import java.util.List;

public class HomeVPModel extends BaseResponse implements ItemModel {
    public List<Data> data;

    @Override
    public int getViewType() {
        return 10005;
    }

    public static class Data {
        public String navName;
        public String value;
        public String offset;

        public int list_style;
        public List<GoodsListV2Response.ItemWrapper> goodsList;

    }
}
