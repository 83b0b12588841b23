/*
 * Loads the address list through a new LoadAddressHelper, serialises it to JSON and resolves it
 * under the key result.
 */
package com.solrato.rn.bridge.info;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.brimevex.mall.business.my.helper.LoadAddressHelper;
import com.brimevex.mall.utils.JsonUtils;

import java.util.Map;

public class AddressHandler implements InfoHandler {

    public String getInfoName() {
        return "address";
    }

    @Override
    public void handle(Context context, Map<String, Object> params, Promise promise) {
        WritableMap map = Arguments.createMap();
        LoadAddressHelper loadAddressHelper = new LoadAddressHelper();
        // Sent as one JSON string, not a bridge map, so JS has to parse result itself.
        String data = JsonUtils.toJson(loadAddressHelper.getAddressListEntity(context));
        map.putString("result", data);
        if(promise != null){
            promise.resolve(map);
        }
    }

}
