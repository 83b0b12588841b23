package com.brimevex.mall.business.goods.entity;

/**
 * One gallery item of a goods: a picture url, or a video (its cover url with the h264/h265 sources).
 */
public class GoodsGallery {
    private String url;
    private int type;
    private String title;
    private int style;
    private int gap;
    public String video_url_264;
    public String video_url_265;
    public int video_duration_seconds;

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getStyle() {
        return style;
    }

    public int getGap() {
        return gap;
    }
}
