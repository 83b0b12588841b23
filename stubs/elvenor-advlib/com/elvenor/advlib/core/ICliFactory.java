package com.elvenor.advlib.core;

import android.content.Context;

/**
 * Stand-in for the elvenor ad SDK, an ad service that can't be had: it serves no ads.
 * The factory hands out requests that answer every load with a failure.
 */
public class ICliFactory {

    public static ICliFactory obtainInstance(Context context, String versionName) {
        return new ICliFactory();
    }

    public void appListFromClientNotice() {
    }

    public IMultiAdRequest createNativeMultiAdRequest() {
        return new IMultiAdRequest();
    }
}
