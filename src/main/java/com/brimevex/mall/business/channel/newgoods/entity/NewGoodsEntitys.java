package com.brimevex.mall.business.channel.newgoods.entity;

import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

import java.util.List;

/**
 * The new-goods channel's stair (GET /v1/channels/stair/{stair_id}): its header card, the series
 * shown as tabs, and one page of the asked series' goods (the first series when none is asked)
 * with the next page's offset ("" after the last).
 */
public class NewGoodsEntitys {
    public HeaderBean header;
    public List<SeriesBean> series;
    public List<GeneralGoodsEntity> goods;
    public String offset;

    /** The header card: reviewer avatar and coin text, the how-to text and link, the background and its ratio. */
    public static class HeaderBean {
        public String avatar;
        public String content;
        public String link;
        private String text;
        private String image;
        private String ratio;

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getRatio() {
            return ratio;
        }
    }

    /** One series tab, with its sale's start and end (epoch seconds). */
    public static class SeriesBean {
        public String serie_id;
        public long start_time;
        public long end_time;
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
