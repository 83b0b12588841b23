/*
 * Data behind BaseGoodsEntity.outside_rank_info: a title, background image, url and ratio icon;
 * @Keep keeps the class and its fields through code shrinking.
 */
package com.brimevex.mall.entity.goodsentity;

import android.support.annotation.Keep;

import com.brimevex.mall.business.goods.entity.ActivityInfo;

@Keep
public class GoodsRankInfo {

    public String title;
    public String bg_img;
    public String url;
    public ActivityInfo.RatioIcon ratio_icon;
}
