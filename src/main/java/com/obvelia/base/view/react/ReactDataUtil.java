/*
 * Parses a raw data string with the base library's parser, then passes the bean and dPort through
 * ReactView.parseReactBean and returns the result.
 */
package com.obvelia.base.view.react;

import com.base.reactview.ReactBean;

import java.util.Map;

/**
 * 工具类，主要用于处理数据以及用于兼容老版本
 */
public class ReactDataUtil {
    @Deprecated
    public static ReactBean parseReactBean(String reactData, Map dPort) {
        ReactBean reactBean = com.base.reactview.ReactDataUtil.parseReactBean(reactData);
        reactBean = ReactView.parseReactBean(reactBean,dPort);
        return reactBean;
    }
}
