package com.brimevex.mall.business.share;

/**
 * 分享的交互事件
 */
public interface IShareView {
    /**
     * 分享发起
     */
    void shareStart();

    /**
     * 分享成功
     */
    void shareSuccess();

    /**
     * 分享取消
     */
    void shareCanceled();
}
