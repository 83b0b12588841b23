/*
 * Single-method callback; implementers react when onBottomDoubleClick is invoked.
 */
package com.brimevex.mall.business.home;

public interface BottomDoubleClickCallBack {
    void onBottomDoubleClick();
}
