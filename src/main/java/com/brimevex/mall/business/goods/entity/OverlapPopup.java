package com.brimevex.mall.business.goods.entity;

/**
 * The activity popup: title, description, the confirm button with its link and the cancel button.
 */
public class OverlapPopup {
    private String title;
    private String desc;
    private String btn_text;
    private String cancel_btn_text;
    private String btn_link;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getCancel_btn_text() {
        return cancel_btn_text;
    }

    public String getBtn_link() {
        return btn_link;
    }
}
