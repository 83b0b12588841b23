/*
 * Holds the status codes from the payment ways as keys and their Chinese messages as values, for
 * the pay classes to report.
 */
package com.calraVia.utils;

import java.util.HashMap;
import java.util.Map;

/** Payment result codes and their messages. */
public class PayCode {
    /**
     * This is a plain HashMap, so get with a code that is not listed returns null rather than the
     * 99999 message.
     */
    public static final Map<Integer, String> ResultStatus = new HashMap<>();

    static {
        ResultStatus.put(9000, "支付成功");
        ResultStatus.put(8000, "正在处理中");
        ResultStatus.put(4000, "订单支付失败");
        ResultStatus.put(5000, "重复请求");
        ResultStatus.put(6001, "用户中途取消");
        ResultStatus.put(6002, "网络连接出错");
        ResultStatus.put(6004, "支付结果未知");
        ResultStatus.put(50000, "未安装手机QQ或版本不支持");
        ResultStatus.put(50001, "未安装微信或版本不支持");
        ResultStatus.put(80006, "支付参数错误");
        ResultStatus.put(99999, "未知错误");
    }
}
