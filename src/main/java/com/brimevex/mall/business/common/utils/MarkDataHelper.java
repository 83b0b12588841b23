/*
 * Builds MarkModel tag lists from brick goods fields or fixed texts, each factory setting the text
 * plus a numeric style code that the drawing code branches on, and converts mark lists to TagItem
 * configs. The list builders return empty lists instead of null, while getImgConfigs returns null
 * when given no marks.
 */
package com.brimevex.mall.business.common.utils;

import android.text.TextUtils;

import com.solrato.base.utils.CollectionUtils;
import com.solrato.libs.TagItem;
import com.brimevex.mall.business.common.model.BrickConfModel;
import com.brimevex.mall.business.common.model.MarkModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MarkDataHelper {

    public static MarkModel getMarkByReward(String rewardMarkText) {
        MarkModel markModel = new MarkModel();
        markModel.text = rewardMarkText;
        markModel.style = 2001;
        return markModel;
    }

    public static MarkModel getMarkByCoupon(String couponMarkText) {
        MarkModel markModel = new MarkModel();
        markModel.text = couponMarkText;
        markModel.style = 2000;
        return markModel;
    }

    public static MarkModel getMarkByFootNote(String footNoteText) {
        MarkModel markModel = new MarkModel();
        markModel.text = footNoteText;
        markModel.style = 0;
        return markModel;
    }

    public static MarkModel getMarkByPromotion(String promotionText) {
        MarkModel markModel = new MarkModel();
        markModel.text = promotionText;
        markModel.style = 2002;
        return markModel;
    }

    public static MarkModel getMarkForCommon(String text) {
        MarkModel markModel = new MarkModel();
        markModel.text = text;
        markModel.style = 2003;
        return markModel;
    }

    /**
     * The style is 101 or 102 only on an exact match with one of the two fixed labels; any other
     * text, null included, gets style 0.
     */
    public static MarkModel getMarkForMallMark(String text) {
        MarkModel markModel = new MarkModel();
        if("大牌制造".equals(text)){
            markModel.style = 101;
        }else if("品牌".equals(text)){
            markModel.style = 102;
        }else{
            markModel.style = 0;
        }
        markModel.text = text;
        return markModel;
    }

    /**
     * The coupon mark comes before the reward mark, and an empty or null text is left out, so the
     * result may be empty but is never null.
     */
    public static List<MarkModel> getMarkByRewardOrCoupon(String rewardMarkText, String couponMarkText) {
        List<MarkModel> list = new ArrayList<>();
        if (!TextUtils.isEmpty(couponMarkText)) {
            list.add(getMarkByCoupon(couponMarkText));
        }
        if (!TextUtils.isEmpty(rewardMarkText)) {
            list.add(getMarkByReward(rewardMarkText));
        }
        return list;
    }


    public static List<MarkModel> getMarkList(BrickConfModel.Item item) {
        return getMarkList(item, false);
    }

    // 有奖励标签时只返回奖励标签，否则返回子标签
    public static List<MarkModel> getMarkListFor3(BrickConfModel.Item item) {
        List<MarkModel> markModels = new ArrayList<>();

        if (item == null) {
            return markModels;
        }

        if (!TextUtils.isEmpty(item.reward_mark)) {
            MarkModel rewardMark = new MarkModel();
            rewardMark.style = 1;
            rewardMark.text = item.reward_mark;
            markModels.add(rewardMark);
            return markModels;
        }

        // Unlike getMarkList, coupon_mark is never read here, and tags are added with no isSub
        // flag.
        if (!CollectionUtils.isEmpty(item.tags)) {
            for (String text : item.tags) {
                MarkModel subMark = new MarkModel();
                subMark.style = 3;
                subMark.text = text;
                markModels.add(subMark);
            }
        }

        return markModels;
    }


    /**
     * Order is reward (style 1), coupon (style 2), then each tag as style 3, but tags only when
     * isSub is true. For example, an item with both marks and two tags gives two entries when
     * isSub is false and four when it is true. A null item gives an empty list.
     */
    public static List<MarkModel> getMarkList(BrickConfModel.Item item, boolean isSub) {
        List<MarkModel> markModels = new ArrayList<>();

        if (item == null) {
            return markModels;
        }

        if (!TextUtils.isEmpty(item.reward_mark)) {
            MarkModel rewardMark = new MarkModel();
            rewardMark.style = 1;
            rewardMark.text = item.reward_mark;
            markModels.add(rewardMark);
        }
        if (!TextUtils.isEmpty(item.coupon_mark)) {
            MarkModel couponMark = new MarkModel();
            couponMark.style = 2;
            couponMark.text = item.coupon_mark;
            markModels.add(couponMark);
        }
        if (!CollectionUtils.isEmpty(item.tags) && isSub) {
            for (String text : item.tags) {
                MarkModel subMark = new MarkModel();
                subMark.style = 3;
                subMark.text = text;
                markModels.add(subMark);
            }
        }

        return markModels;
    }

    /**
     * Converts marks through convert2ImgConfig in list order, and a null or empty list returns
     * null. The iterator is advanced exactly size() times, so the list must not change during the
     * call.
     */
    public static List<TagItem> getImgConfigs(List<MarkModel> marks) {
        List<TagItem> imgConfigs = null;
        if (!CollectionUtils.isEmpty(marks)) {
            int length = marks.size();
            imgConfigs = new ArrayList<>();
            Iterator<MarkModel> iterator = marks.iterator();
            for (int i = 0; i < length; i++) {
                MarkModel model = iterator.next();
                imgConfigs.add(model.convert2ImgConfig());
            }
        }
        return imgConfigs;
    }
}
