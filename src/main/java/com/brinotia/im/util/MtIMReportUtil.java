/*
 * Forwards IM error reports to the IIMProvider found through ARouter.
 */
package com.brinotia.im.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.provider.IIMProvider;

/**
 * Description: 针对性封装IMError的上报
 */
public class MtIMReportUtil {
    private static IIMProvider provider;

    private static IIMProvider getProvider() {
        // The provider is cached once found; while the lookup yields null, reports are dropped and
        // the lookup is tried again on the next call.
        if (provider == null) {
            provider = ARouter.getInstance().navigation(IIMProvider.class);
        }
        return provider;
    }

    public static void reportIMError(String type, String extra, String reason) {
        if (getProvider() == null) {
            return;
        }
        getProvider().reportIMError(type, extra, reason);
    }
}
