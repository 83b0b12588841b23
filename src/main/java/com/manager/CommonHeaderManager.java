/*
 * Reads and writes the x-tag request header value. The value is kept in the header_x_tag field of
 * the shared CommonModel entity, not in this class, and the single instance is created lazily by
 * its holder class.
 */
package com.manager;

import com.brimevex.mall.model.CommonModel;

/**
 * 管理公共请求头参数 x-tag
 */

public class CommonHeaderManager {

    public static CommonHeaderManager getInstance() {
        return CommonHeaderHolder.instance;
    }

    private CommonHeaderManager() {
    }

    /**
     * 获取x_tag
     */
    public String getHeaderXTag() {
        return CommonModel.getInstance().getCommonEntity().header_x_tag;
    }

    /**
     * 设置头部 x-tag
     */
    public void setHeaderXTag(String xTag) {
        CommonModel.getInstance().getCommonEntity().header_x_tag = xTag;
    }


    private static class CommonHeaderHolder {
        private static final CommonHeaderManager instance = new CommonHeaderManager();
    }
}
