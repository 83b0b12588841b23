/*
 * String constants naming why an ad report failed, passed to reportFailed as reason.
 */
package com.brimevex.mall.launch;

public @interface EADReportReasonType {
    // 资源缺失
    String RES_MISS = "RES_MISS";
    // 失败
    String FAILED = "FAILED";
    // 用户行为
    String USER_BEHAVIOR = "USER_BEHAVIOR";
    // 资源隐藏
    String RES_HIDE = "RES_HIDE";
}
