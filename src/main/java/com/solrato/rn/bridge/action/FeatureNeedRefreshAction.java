/*
 * On "featureNeedRefresh", calls refresh on the FeatureManager instance; context, data and promise
 * are ignored.
 */
package com.solrato.rn.bridge.action;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.manager.FeatureManager;

import java.util.Map;

public class FeatureNeedRefreshAction implements ActionHandler{
    @Override
    public void process(Context context, Map<String, String> data, Promise promise) {
        FeatureManager.getInstance().refresh();
    }

    public String getActionName(){
        return "featureNeedRefresh";
    }
}
