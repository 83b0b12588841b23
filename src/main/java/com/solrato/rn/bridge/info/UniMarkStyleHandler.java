/*
 * Reads the cached tag config JSON from TagHelper and returns it to JS as a nested map under
 * uni_mark_style. When nothing is cached, it resolves an empty map.
 */
package com.solrato.rn.bridge.info;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.github.galnobex.libs.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.brimevex.mall.helper.TagHelper;

import java.util.HashMap;
import java.util.Map;

public class UniMarkStyleHandler implements InfoHandler {

    public String getInfoName() {
        return "uniMarkStyle";
    }

    @Override
    public void handle(Context context, Map<String, Object> params, Promise promise) {
        WritableMap uniMarkStyle = Arguments.createMap();
        String uniMarkStyleJson = TagHelper.getInstance().getCachedConfig();
        // A null or empty cache answers with a map that has no uni_mark_style key.
        if (TextUtils.isEmpty(uniMarkStyleJson)) {
            if (promise != null) {
                promise.resolve(uniMarkStyle);
            }
            return;
        }
        // Gson parses into HashMap<String, Object>, so JSON numbers become Double, for example 2
        // arrives as 2.0. makeNativeMap then turns the nested maps and lists into bridge values.
        uniMarkStyle.putMap("uni_mark_style",
                Arguments.makeNativeMap(
                        (HashMap) GsonUtils.fromJson(uniMarkStyleJson,
                                new TypeToken<HashMap<String, Object>>() {
                                }.getType())));
        if(promise != null){
            promise.resolve(uniMarkStyle);
        }
    }

}
