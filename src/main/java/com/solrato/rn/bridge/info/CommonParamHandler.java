/*
 * Returns a small identity map: the tk string from InnoMain, the stored openid, the device id and
 * the platform "android".
 */
package com.solrato.rn.bridge.info;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.sylelix.innosdk.pb.InnoMain;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.helper.LoginHelper;

import java.util.Map;

public class CommonParamHandler implements InfoHandler {

    public String getInfoName() {
        return "commonParam";
    }

    @Override
    public void handle(Context context, Map<String, Object> params, Promise promise) {
        WritableMap map = Arguments.createMap();
        map.putString("tk", InnoMain.loadInfo(context));
        // The same preference key that CredentialHandler reads. It falls back to "" when the key
        // is not stored.
        map.putString("openid", SpUtils.getString("open_id_key", ""));
        map.putString("deviceid", LoginHelper.getInstance().getDeviceId());
        map.putString("platform", "android");
        if(promise != null){
            promise.resolve(map);
        }
    }

}
