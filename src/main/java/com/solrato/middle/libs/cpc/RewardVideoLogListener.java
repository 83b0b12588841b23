/*
 * Base reward-video listener that logs every SDK event, together with its bundle, under the
 * CpcManager tag. It is abstract, so it is used through subclasses such as the one in
 * CpcManager.showRewardVideo, which override only the events they act on and call super to keep
 * the log line.
 */
package com.solrato.middle.libs.cpc;

import android.os.Bundle;
import android.util.Log;

import com.elvenor.advlib.core.AdRequestParam;

public abstract class RewardVideoLogListener implements AdRequestParam.ADRewardVideoListener {

    @Override
    public void onAdShow(Bundle bundle) {
        // Every handler calls bundle.toString(), so each one expects a non-null bundle.
        Log.d("CpcManager", "ad video on Ad Show [" + bundle.toString() + "]");
    }

    @Override
    public void onAdClick(Bundle bundle) {
        Log.d("CpcManager", "ad video on Ad Click [" + bundle.toString() + "]");
    }

    @Override
    public void onAdClose(Bundle bundle) {
        Log.d("CpcManager", "ad video on Ad Close [" + bundle.toString() + "]");
    }

    @Override
    public void onVideoComplete(Bundle bundle) {
        Log.d("CpcManager", "ad video on Ad Complete [" + bundle.toString() + "]");
    }

    @Override
    public void onVideoError(Bundle bundle) {
        Log.d("CpcManager", "ad video on Ad Error [" + bundle.toString() + "]");
    }

    @Override
    public void onReward(Bundle bundle) {
        Log.d("CpcManager", "ad video on Ad Reward [" + bundle.toString() + "]");
    }

    @Override
    public void onSkippedVideo(Bundle bundle) {
        Log.d("CpcManager", "ad video on Ad Skipped [" + bundle.toString() + "]");
    }
}
