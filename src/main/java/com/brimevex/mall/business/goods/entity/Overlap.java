/*
 * Pairs an OverlapButton with an OverlapPopup behind plain getters and setters. Each stays null
 * until its setter is called.
 */
package com.brimevex.mall.business.goods.entity;

public class Overlap {
    private OverlapButton button;// 活动按钮信息
    private OverlapPopup popup;// 活动弹层信息

    public OverlapButton getButton() {
        return button;
    }

    public void setButton(OverlapButton button) {
        this.button = button;
    }

    public OverlapPopup getPopup() {
        return popup;
    }

    public void setPopup(OverlapPopup popup) {
        this.popup = popup;
    }
}
