/*
 * Declares a single no-argument callback that implementers receive for a select click.
 */
package com.brimevex.mall.business.goods.listener;

public interface OnClickSelectListener {
    void onClickSelect();
}
