/*
 * Pairs a list of tabs, each with a top image, image ratio, and top and bottom text, with a fixed
 * adapter view type of 10004.
 */
package com.brimevex.mall.business.common.response;

import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.business.common.model.ItemModel;

import java.util.List;

public class HomeNavModel extends BaseResponse implements ItemModel {

    public List<Data> tabs;

    @Override
    public int getViewType() {
        return 10004;
    }

    public static class Data {
        public String topImageUrl;
        public String topImgRatio;
        public String topText;
        public String bottomText;
    }
}
