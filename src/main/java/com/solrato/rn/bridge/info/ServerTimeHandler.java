/*
 * Resolves CommonModel's current server time under the key result.
 */
package com.solrato.rn.bridge.info;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.brimevex.mall.model.CommonModel;

import java.util.Map;

public class ServerTimeHandler implements InfoHandler {

    public String getInfoName() {
        return "getServerTime";
    }

    @Override
    public void handle(Context context, Map<String, Object> params, Promise promise) {
        WritableMap map = Arguments.createMap();
        // WritableMap has no long setter, so the time is sent as a double.
        map.putDouble("result", CommonModel.getInstance().currentSvrTime());
        if(promise != null){
            promise.resolve(map);
        }
    }

}
