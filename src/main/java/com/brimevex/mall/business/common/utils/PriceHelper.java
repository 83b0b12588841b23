/*
 * Formats a goods price as a SpannableString. A coupon-after price wins when one is given;
 * otherwise the result is a coin or diamond icon with a whole amount, or a yuan price built by
 * TextFormatUtils. The shorter overloads fill in a preferential price of 0, type 0, an empty
 * suffix and priceSize 0, and all of them end in the nine-argument method. One shared instance
 * comes from getInstance.
 */
package com.brimevex.mall.business.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.view.DrawableCenterSpan;

import java.util.ArrayList;

public class PriceHelper {

    private PriceHelper() { }

    static class SingletonHolder {
        static PriceHelper INSTANCE = new PriceHelper();
    }

    public static PriceHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public CharSequence getSpannableString(Context mContext,ArrayList<Integer>tagList,double price,double coin,double diamond) {
        return getSpannableString(mContext, tagList, price, coin, diamond, 0, 0);
    }

    public CharSequence getSpannableString(Context mContext,ArrayList<Integer>tagList,double price,double coin,double diamond,double preferentialPrice,int type) {
        return getSpannableString(mContext, tagList, price, coin, diamond, preferentialPrice, type, "");
    }

    public CharSequence getSpannableString(Context mContext, ArrayList<Integer>tagList, double price, double coin, double diamond, double preferentialPrice, int preferentialPriceType,String priceType) {
        return getSpannableString(mContext, tagList, price, coin, diamond, preferentialPrice, preferentialPriceType, priceType, 0);
    }

    /**
     * A positive preferentialPrice wins over everything, including a null context and the tag
     * list. Only the first tag is read: 1 shows the coin icon, 2 the diamond icon, and anything
     * else the formatted price with its suffix; with no tags the suffix is not passed on. A
     * priceSize of 0 or less selects the buildPriceSpan overload without a size.
     */
    public CharSequence getSpannableString(Context mContext, ArrayList<Integer> tagList, double price, double coin, double diamond,
                                           double preferentialPrice, int preferentialPriceType, String suffix, int priceSize) {
        if(preferentialPrice > 0) {
            return new SpannableString("券后" + TextFormatUtils.formatYuanWithSpace(preferentialPrice));
        }

        SpannableString spannableString;

        if(mContext == null) return new SpannableString(TextFormatUtils.formatYuanWithSpace(price));

        if(CollectionUtils.isEmpty(tagList)) {
            if(priceSize > 0) {
                spannableString = TextFormatUtils.buildPriceSpan(preferentialPriceType, priceSize, price);
            } else {
                spannableString = TextFormatUtils.buildPriceSpan(preferentialPriceType, price);
            }
        } else {
            if (tagList.get(0) ==  1) {
                // The amount is truncated toward zero, so coin 12.9 gives "  12"; the icon span
                // replaces the first space and the second space stays as a gap before the number.
                String strTemp = "  "+(int)coin;
                Drawable img = mContext.getResources().getDrawable(R.drawable.coin14);
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                spannableString = new SpannableString(strTemp);
                spannableString.setSpan(new DrawableCenterSpan(img), 0, 1, 1); //开始替换
            } else if (tagList.get(0) ==  2) {
                String strTemp = "  "+(int)diamond;
                Drawable img = mContext.getResources().getDrawable(R.drawable.zuanshi14);
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                spannableString = new SpannableString(strTemp);
                spannableString.setSpan(new DrawableCenterSpan(img), 0, 1, 1); //开始替换
            } else {
                if(priceSize > 0) {
                    spannableString = TextFormatUtils.buildPriceSpan(preferentialPriceType, priceSize, price, suffix);
                } else {
                    spannableString = TextFormatUtils.buildPriceSpan(preferentialPriceType, price, suffix);
                }
            }
        }

        return spannableString;

    }
}
