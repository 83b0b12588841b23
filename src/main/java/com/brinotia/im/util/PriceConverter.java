/*
 * Formats a price string by its type code: type "0" goes through the IIMProvider found via
 * ARouter, "1" and "2" get a label, and other types return the price unchanged.
 */
package com.brinotia.im.util;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.provider.IIMProvider;

public class PriceConverter {

    public static String convert(String price, String priceType) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }

        if ("0".equals(priceType)) {
            IIMProvider provider = ARouter.getInstance().navigation(IIMProvider.class);
            try {
                if (provider != null) {
                    return provider.convertPrice(Double.valueOf(price));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // A price that fails to parse or convert yields only the currency sign.
                return "￥";
            }

        }
        // startsWith also matches an empty type, so "" gets the first label; a "0" with no
        // provider falls through both checks and returns the bare price.
        if (priceType != null && "1".startsWith(priceType)) {
            return "推币:" + price;
        }
        if (priceType != null && "2".startsWith(priceType)) {
            return "钻石:" + price;
        }

        return price;
    }

}
