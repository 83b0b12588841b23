/*
 * Plain data holder for an activity shown with goods: texts, links, an icon, a bar, two minimum
 * prices, order flags, ids, a ratio icon and a remind entry. It has no logic. Some fields are
 * public, and the others sit behind getters and setters that only read and write them.
 */
package com.brimevex.mall.business.goods.entity;

import com.brimevex.mall.business.goods.entity.remind.RemindEntity;

public class ActivityInfo {

    public String float_url;

    /**
     * A nested pair of strings; the ratio stays text and is not parsed here.
     */
    public static class RatioIcon {
        public String ratio;
        public String url;
    }

    public RatioIcon ratio_icon;

    public int show_tag;
    public String bg_img;

    private String icon;
    private String title;
    private String desc;
    private String cust;
    private String url;
    private String oc_url;
    private ActivityBar bar;
    /**
     * Both prices are doubles that read 0.0 until set.
     */
    private double min_master_price;
    private double min_member_price;
    /**
     * 不下单文案
     */
    private String n_order_hint;
    /**
     * no_order, activity_id and type are ints that stay 0 when never set, so 0 cannot tell an
     * unset value from a real zero.
     */
    private int no_order;
    private int activity_id;
    private int type;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getCust() {
        return cust;
    }

    public void setCust(String cust) {
        this.cust = cust;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOc_url() {
        return oc_url;
    }

    public void setOc_url(String oc_url) {
        this.oc_url = oc_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ActivityBar getBar() {
        return bar;
    }

    public void setBar(ActivityBar bar) {
        this.bar = bar;
    }

    public double getMin_master_price() {
        return min_master_price;
    }

    public void setMin_master_price(double min_master_price) {
        this.min_master_price = min_master_price;
    }

    public double getMin_member_price() {
        return min_member_price;
    }

    public void setMin_member_price(double min_member_price) {
        this.min_member_price = min_member_price;
    }

    public String getN_order_hint() {
        return n_order_hint;
    }

    public void setN_order_hint(String n_order_hint) {
        this.n_order_hint = n_order_hint;
    }

    public int getNo_order() {
        return no_order;
    }

    public void setNo_order(int no_order) {
        this.no_order = no_order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Public like the fields at the top and without accessors, so callers read it directly.
     */
    public RemindEntity remind;

}
