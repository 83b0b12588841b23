/*
 * Callback through which CpcManager.loadAd reports either a loaded ad object or a failure message.
 */
package com.solrato.middle.libs.cpc;

import com.elvenor.advlib.core.IMultiAdObject;

public interface BiddingCallback {

    /**
     * 创意实例化完成
     */
    void onAdLoaded(IMultiAdObject adObject);

    /**
     * 创意实例化失败
     */
    void onAdFailed(String message);
}
