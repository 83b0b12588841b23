/*
 * Receives price results: onNext gets the response, or null for an empty cart, and onError signals
 * failure.
 */
package com.brimevex.mall.business.shoppingcar.queue;

import android.support.annotation.Nullable;

import com.brimevex.mall.model.bean.CalculatePriceResp;

public interface OnCalculateResult {
    void onNext(@Nullable CalculatePriceResp calculateInfo);

    /**
     * 主动失败回调
     */
    void onError();
}
