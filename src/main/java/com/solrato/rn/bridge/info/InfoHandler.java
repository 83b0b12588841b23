/*
 * Contract for info handlers: handle gets the context, the JS params and the promise to answer.
 */
package com.solrato.rn.bridge.info;

import android.content.Context;

import com.facebook.react.bridge.Promise;

import java.util.Map;

public interface InfoHandler {

    void handle(Context context, Map<String, Object> params, Promise promise);

}
