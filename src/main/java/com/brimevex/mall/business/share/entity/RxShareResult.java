/*
 * Result of one share attempt, sent to subscribers. It holds the reporting page, the shared
 * entity, and whether the share succeeded or was cancelled.
 */
package com.brimevex.mall.business.share.entity;

import com.brimevex.mall.entity.ShareEntity;
import com.report.PageInfo;

public class RxShareResult {

    /**
     * 分享页面信息
     */
    public PageInfo sharePageInfo;

    /**
     * 分享数据
     */
    public ShareEntity shareEntity;

    /**
     * 是否分享成功
     */
    public boolean isSuccessed;

    /**点击取消*/
    public boolean isCancelClicked;

    /**
     * Only three fields are printed; isCancelClicked is left out.
     */
    @Override
    public String toString() {
        return "RxShareResult{" +
                "sharePageInfo=" + sharePageInfo +
                ", shareEntity=" + shareEntity +
                ", isSuccessed=" + isSuccessed +
                '}';
    }
}
