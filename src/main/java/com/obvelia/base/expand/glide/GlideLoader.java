package com.obvelia.base.expand.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for image loads through Glide.
 */
public class GlideLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
