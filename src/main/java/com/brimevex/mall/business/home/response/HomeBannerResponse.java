/*
 * Carries the home banner list, where the whole Data object is one row of type 100 holding every
 * banner Item with its time window, priority, status, image, link and platform.
 */
package com.brimevex.mall.business.home.response;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.business.common.model.ItemModel;

import java.util.List;

public class HomeBannerResponse extends BaseResponse {
    public Data data;

    public static class Item implements ItemModel2 {
        public long id;
        public long start_time;
        public int priority;
        public long end_time;
        public int status;
        public String title;
        public String img_url;
        public String link_url;
        public int platform;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * HomeBannerResponse.
     */
    public class Data implements ItemModel {
        public List<Item> items;

        @Override
        public int getViewType() {
            return 100;
        }
    }
}
