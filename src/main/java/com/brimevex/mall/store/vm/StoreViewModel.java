/*
 * Holds the bindable header state of a store for data binding: name, follower count, sales text,
 * score, follow flag and coupons. updateFromShopInfo fills every field from a ShopInfoEntity and
 * fires the change events, so bound views refresh once. setFollowed changes the follower count
 * locally and refreshes the texts derived from it.
 */
package com.brimevex.mall.store.vm;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.brimevex.mall.app.BR;
import com.brimevex.mall.business.common.itementity.CouponEntity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.utils.TextFormatUtils;

import java.util.List;

public class StoreViewModel extends BaseObservable {

    private String mallName;

    private long followers;

    private String sales;

    private float score;

    boolean followed;

    @Bindable
    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
        notifyPropertyChanged(BR.mallName);
    }

    @Bindable
    public String getFollowText(){
        return followed ? "已关注" : "关注";
    }

    @Bindable
    public String getStatsText() {
        // A negative follower count is shown as 0. sales is already formatted text, set in
        // updateFromShopInfo.
        return new StringBuilder().append(TextFormatUtils.formatCountPlus(followers > 0 ? followers : 0, ""))
                .append("人已关注   已售").append(sales).append("件").toString();
    }

    @Bindable
    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
        // The count moves by one on every call whatever the previous flag was. For example, 10
        // followers and setFollowed(true) give 11.
        if (followed){
            followers += 1;
        } else {
            followers -= 1;
        }
        notifyPropertyChanged(BR.followed);
        // The stats and follow texts are computed from followers and followed, so they need their
        // own change events.
        notifyPropertyChanged(BR.statsText);
        notifyPropertyChanged(BR.followText);
    }

    @Bindable
    public float getScore() {
        return score;
    }

    private List<CouponEntity> coupons;

    public void setCoupons(List<CouponEntity> coupons) {
        this.coupons = coupons;
        notifyPropertyChanged(BR.coupons);
    }

    public void updateFromShopInfo(ShopInfoEntity infoEntity) {
        setMallName(infoEntity.mall_name);
        sales = TextFormatUtils.formatCountPlus(infoEntity.mall_sales, "");
        followers = infoEntity.followers;
        // These fields are assigned directly and not through setFollowed, so the server's follower
        // count is not shifted by one. The events below are fired explicitly for that reason.
        followed = infoEntity.is_followed;
        score = infoEntity.mall_score_star_rate;
        notifyPropertyChanged(BR.followed);
        notifyPropertyChanged(BR.statsText);
        notifyPropertyChanged(BR.followText);
        notifyPropertyChanged(BR.score);
        setCoupons(infoEntity.coupons);
    }
}
