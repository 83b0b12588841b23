/*
 * Everything the share dialog and the poster screen need, kept in one Serializable object. This
 * lets ShareManager.sharePoster pass it through a Bundle. Any field that is set must hold a
 * serializable type, or serialization fails when the Bundle is written. The fields are public, and
 * the getters and setters read and write the same fields.
 */
package com.brimevex.mall.business.share.entity;

import com.brimevex.mall.business.my.response.ShareParmasResponse;
import com.brimevex.mall.entity.ShareEntity;
import com.report.ReportPage;

import java.io.Serializable;

/**
 * 分享页面所必需的数据
 */
public class ShareDialogParams implements Serializable {
    /**
     * 分享实体对象
     */
    public ShareEntity shareEntity;

    /**
     * 分享奖励金币显示
     */
    public ShareParmasResponse shareParmasResponse;

    public String keyTime;

    public OrderInfo orderInfo;

    public boolean isRequestCoin;

    /**
     * Serializable for the same reason as the outer class, since it travels inside it.
     */
    public static class OrderInfo implements Serializable {
        public int share_reward_coin;
        public int reward_coin;
        public String id;
        public String reviewId;
        public String rewardTxt;
    }

    /**
     * 是否显示生成海报按钮
     */
    public boolean isShowMakePoster;

    /**
     * 是否显示存图按钮
     */
    public boolean isShowSavePoster;

    /**
     * 是否可以隐藏分享弹窗
     */
    public boolean needDismiss = true;

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    public ShareParmasResponse getShareParmasResponse() {
        return shareParmasResponse;
    }

    public void setShareParmasResponse(ShareParmasResponse shareParmasResponse) {
        this.shareParmasResponse = shareParmasResponse;
    }

    public boolean isShowMakePoster() {
        return isShowMakePoster;
    }

    /**
     * The setter names drop the "is" prefix in JavaBean style, but they still write
     * isShowMakePoster.
     */
    public void setShowMakePoster(boolean showMakePoster) {
        isShowMakePoster = showMakePoster;
    }

    public boolean isShowSavePoster() {
        return isShowSavePoster;
    }

    public void setShowSavePoster(boolean showSavePoster) {
        isShowSavePoster = showSavePoster;
    }

    public boolean isNeedDismiss() {
        return needDismiss;
    }

    public void setNeedDismiss(boolean needDismiss) {
        this.needDismiss = needDismiss;
    }

    public ReportPage page;

}
