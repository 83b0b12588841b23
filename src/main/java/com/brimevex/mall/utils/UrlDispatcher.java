package com.brimevex.mall.utils;

import android.content.Context;

import com.brimevex.mall.router.UrlRouter;

/**
 * Opens a link from a page, through {@link UrlRouter}.
 */
public class UrlDispatcher {

    public static boolean open(String url, Context context, Object page) {
        return UrlRouter.build(url).from(page).open(context);
    }
}
