/*
 * Resolves the status bar height from StatusBarUtils for the passed context under result. JS must
 * ask for it with the exact name getStateBarHeight.
 */
package com.solrato.rn.bridge.info;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.brimevex.mall.utils.StatusBarUtils;

import java.util.Map;

public class StatusBarHeightHandler implements InfoHandler {

    public String getInfoName() {
        return "getStateBarHeight";
    }

    @Override
    public void handle(Context context, Map<String, Object> params, Promise promise) {
        // The value is passed on as StatusBarUtils returns it, with no unit conversion.
        int height = StatusBarUtils.getStatusBarHeight(context);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("result", height);
        if(promise != null){
            promise.resolve(writableMap);
        }
    }

}
