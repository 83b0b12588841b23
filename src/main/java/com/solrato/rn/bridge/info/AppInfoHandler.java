/*
 * Gathers platform, SDK level, app version name, channel, the feature string, the header tag and a
 * CPC flag into one map. It logs that map and resolves the promise with it.
 */
package com.solrato.rn.bridge.info;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.manager.CommonHeaderManager;
import com.manager.FeatureManager;
import com.brimevex.mall.utils.AppVersionUtils;
import com.brimevex.mall.utils.ChannelUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.cpc.CpcCompatUtils;

import java.util.Map;

public class AppInfoHandler implements InfoHandler {

    public String getInfoName() {
        return "appInfo";
    }

    @Override
    public void handle(Context context, Map<String, Object> params, Promise promise) {
        WritableMap map = Arguments.createMap();
        map.putString("platform", "android");
        map.putInt("systemVersion", Build.VERSION.SDK_INT);
        map.putString("appVersion", AppVersionUtils.getVersionName());
        map.putString("channel", ChannelUtils.getChannelName());
        String featureString = FeatureManager.getInstance().getFeatureString();
        // x-feature is left out only when the value is null, so an empty string is still sent.
        // x-tag, below, is left out when null or empty.
        if (null != featureString) map.putString("x-feature", featureString);
        final String headerTag = CommonHeaderManager.getInstance().getHeaderXTag();
        if(!TextUtils.isEmpty(headerTag)) {
            map.putString("x-tag", headerTag);
        }
        // The flag is inverted: true means CpcCompatUtils reports that it is not available.
        map.putBoolean("cpc-black-device", !CpcCompatUtils.isAvailable());
        // The log line holds the whole map, including feature and tag values.
        LogUtils2.logInfo("==> X APP Info F:[" + featureString + "],M:" + map.toString() + " ");
        if(promise != null){
            promise.resolve(map);
        }
    }

}
