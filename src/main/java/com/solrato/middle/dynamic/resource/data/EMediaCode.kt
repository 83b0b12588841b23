/*
 * Lists the outcomes of a media-type lookup, each carrying a user-facing message.
 */
package com.solrato.middle.dynamic.resource.data

/**
 * 媒体类型多媒体类型判断结果返回的错误类型-枚举类
 */
enum class EMediaCode(val message:String) {
    SUCCESS("转换成功"),
    NOT_SUPPORT("当前版本不支持此类格式的文件下载"),
    NO_TRUST("请求的文件类型不可信"),
    NULL_VALUE("空值错误");
}
