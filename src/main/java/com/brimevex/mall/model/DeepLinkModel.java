package com.brimevex.mall.model;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 渠道-model层: whether this is the first start after install, and the channel the app was opened through by a
 * deep link (its "chl" or "channel" query parameter).
 */
public class DeepLinkModel {

    public static boolean firstOpenApp;

    /** The channel of the last deep link that named one; null until then. */
    public static String relDeeplinkChannel;

    public static void bindDeepLinkChannel(String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return;
        }
        try {
            Uri uri = Uri.parse(deeplink);
            String channel = uri.getQueryParameter("chl");
            if (TextUtils.isEmpty(channel)) {
                channel = uri.getQueryParameter("channel");
            }
            if (!TextUtils.isEmpty(channel)) {
                relDeeplinkChannel = channel;
            }
        } catch (UnsupportedOperationException e) {
            // not a hierarchical uri: no channel
        }
    }

    public static String getDeeplinkChannelName() {
        return relDeeplinkChannel == null ? "" : relDeeplinkChannel;
    }
}
