// Stand-in for ImmersionBar's bar-size helper (obfuscated e as the callers use it): c(activity)
// is the status bar height in px.
package com.gyf.barlibrary;

import android.app.Activity;

public class e {

    public static int c(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
