package com.elvenor.advlib.ui.front;

import android.content.Context;
import android.content.Intent;

import com.elvenor.advlib.__remote__.framework.Ch4omeFw.ICh4omeLike;

import java.util.Map;

/**
 * Stand-in for the elvenor ad SDK, an ad service that can't be had: it serves no ads.
 * Gives no JS interface and no ad page intent.
 */
public class ADBrowser {

    public static Object getADJavaScriptInterface(Context context, Map<String, String> map, ICh4omeLike like) {
        return null;
    }

    public static Intent getAiclkDpIntent(Context context, String requestParams) {
        return null;
    }
}
