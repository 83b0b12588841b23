package com.elvenor.advlib.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Stand-in for the elvenor ad SDK, an ad service that can't be had: it serves no ads.
 * The loaded-ad type; no instance is ever created by this stand-in.
 */
public interface IMultiAdObject {

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    void showRewardVideo(Activity activity);

    void bindView(ViewGroup container, ADEventListener listener);

    void sendMessageToAd(int what, Bundle bundle);

    ICliBundle convert2ICliBundle();
}
