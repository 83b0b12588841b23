/*
 * The contract every doAction handler implements: it receives the current context, the action's
 * string data and the JS promise.
 */
package com.solrato.rn.bridge.action;

import android.content.Context;

import com.facebook.react.bridge.Promise;

import java.util.Map;

public interface ActionHandler {
    void process(Context context, Map<String,String> data, Promise promise);
}
