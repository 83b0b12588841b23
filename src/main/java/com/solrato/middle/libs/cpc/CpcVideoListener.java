/*
 * Callbacks for a video closing, completing, or failing with a Throwable.
 */
package com.solrato.middle.libs.cpc;

public interface CpcVideoListener {

    void onVideoClose();

    void onError(Throwable throwable);

    void onVideoComplete();

}
