package com.brimevex.mall.helper;

import android.text.TextUtils;

import com.brimevex.mall.app.AutoNavManager;

/**
 * Opens a deep link that arrived from outside the app (attribution callback, push, clipboard).
 */
public class DeepLinkHelper {
    private static final DeepLinkHelper INSTANCE = new DeepLinkHelper();

    public static DeepLinkHelper getInstance() {
        return INSTANCE;
    }

    /** Hands the link to AutoNavManager, which holds it until the home screen has started; true when opened now. */
    public boolean handle(String link) {
        return !TextUtils.isEmpty(link) && AutoNavManager.getInstance().navigate(link, null, 3);
    }
}
