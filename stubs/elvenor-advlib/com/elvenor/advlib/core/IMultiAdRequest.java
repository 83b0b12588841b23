package com.elvenor.advlib.core;

/**
 * Stand-in for the elvenor ad SDK, an ad service that can't be had: it serves no ads.
 * Every request fails at once with "no ad".
 */
public class IMultiAdRequest {

    public void invokeADV(AdRequestParam param) {
        if (param != null && param.getAdLoadListener() != null) {
            param.getAdLoadListener().onAdFailed("no ad");
        }
    }
}
