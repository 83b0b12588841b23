package com.brimevex.mall.business.goods.entity;

import java.util.List;

/**
 * Details of an activity bar: start and end (server seconds), stock left, title and text, the
 * avatars of recent buyers, and its skin (0 plain, else the new-customer look on bg_img).
 */
public class DetailsBarDescribe {
    private long start;
    private long end;
    private long remain;
    private String title;
    private String text;
    private List<String> avatars;
    public int skin;
    public String bg_img;

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getRemain() {
        return remain;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public List<String> getAvatars() {
        return avatars;
    }
}
