/*
 * Describes one recommended group entry: who joined, when, from which province, and which goods,
 * group order and mall it belongs to. The fields are private, each with a getter and setter and no
 * other logic.
 */
package com.brimevex.mall.entity;

public class RecommandGroupEntity {
    /**
     * goods_icon	:		服务图
     * attend_time	:		参团时间
     * attender_avatar	:		参团用户头像
     * attender_name	:		参团用户昵称
     * attender_province	:		参团用户省份
     */
    private long attend_time;
    private String attender_avatar;
    private String attender_name;
    private String attender_province;
    private String goods_icon;
    /**
     * goods_id and group_order_id are Strings, while mall_id and attend_time are longs, so a
     * missing long reads as 0 rather than null.
     */
    private String goods_id;
    private String group_order_id;
    private long mall_id;

    /**
     * Returned as stored. This class does not say which clock or unit the value uses, so format it
     * only with the unit its source defines.
     */
    public long getAttend_time() {
        return attend_time;
    }

    public void setAttend_time(long attend_time) {
        this.attend_time = attend_time;
    }

    /**
     * Avatar, name and province are free strings with no checks, and each is null until set.
     */
    public String getAttender_avatar() {
        return attender_avatar;
    }

    public void setAttender_avatar(String attender_avatar) {
        this.attender_avatar = attender_avatar;
    }

    public String getAttender_name() {
        return attender_name;
    }

    public void setAttender_name(String attender_name) {
        this.attender_name = attender_name;
    }

    public String getAttender_province() {
        return attender_province;
    }

    public void setAttender_province(String attender_province) {
        this.attender_province = attender_province;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public void setGoods_icon(String goods_icon) {
        this.goods_icon = goods_icon;
    }

    public String getGroup_order_id() {
        return group_order_id;
    }

    public void setGroup_order_id(String group_order_id) {
        this.group_order_id = group_order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public long getMall_id() {
        return mall_id;
    }

    public void setMall_id(long mall_id) {
        this.mall_id = mall_id;
    }
}
