package com.elvenor.advlib.__remote__.ui.incite.common;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Stand-in for the elvenor ad SDK, an ad service that can't be had: it serves no ads.
 */
public interface IRewardCallback extends Serializable {

    void onSuccess(Bundle bundle);

    void onFail(Bundle bundle);
}
