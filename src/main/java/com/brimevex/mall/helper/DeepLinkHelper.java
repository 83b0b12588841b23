package com.brimevex.mall.helper;

import android.text.TextUtils;

import com.brimevex.mall.router.UrlRouter;

/**
 * Opens a deep link that arrived from outside the app (attribution callback, push, clipboard).
 */
public class DeepLinkHelper {
    private static final DeepLinkHelper INSTANCE = new DeepLinkHelper();

    public static DeepLinkHelper getInstance() {
        return INSTANCE;
    }

    public boolean handle(String link) {
        return !TextUtils.isEmpty(link) && UrlRouter.build(link).open(null);
    }
}
