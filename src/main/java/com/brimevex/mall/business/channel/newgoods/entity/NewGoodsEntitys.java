package com.brimevex.mall.business.channel.newgoods.entity;

import java.util.List;

/**
 * The new-goods channel's stair (GET /v1/channels/stair/{stair_id}): its header card and the
 * series shown as tabs.
 */
public class NewGoodsEntitys {
    public HeaderBean header;
    public List<SeriesBean> series;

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

    /** One series tab. */
    public static class SeriesBean {
        public String serie_id;
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
