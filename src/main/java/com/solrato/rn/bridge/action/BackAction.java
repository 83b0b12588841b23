/*
 * Finishes the calling Activity when the "back" action arrives; a non-Activity context is ignored,
 * and the promise is never settled.
 */
package com.solrato.rn.bridge.action;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Promise;

import java.util.Map;

public class BackAction implements ActionHandler{
    @Override
    public void process(Context context, Map<String, String> data, Promise promise) {
        if(context instanceof Activity){
            ((Activity)context).finish();
        }
    }

    public String getActionName(){
        return "back";
    }
}
