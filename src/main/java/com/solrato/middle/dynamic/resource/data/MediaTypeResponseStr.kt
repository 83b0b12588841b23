package com.solrato.middle.dynamic.resource.data

/**
 * 媒体类型多媒体类型判断结果返回实体类
 * @property contentType 内容类型
 * @property extension 文件后缀名
 * @property errorCode 错误码
 */
data class MediaTypeResponseStr(private val contentType: String, private val extension: String, private val errorCode: EMediaCode) {

    /**
     * 失败回调的时候的成员设定
     */
    constructor(errorCode: EMediaCode) : this("", "", errorCode)

    /**
     * 成功的时候的成员设定
     */
    constructor(contentType: String, extension: String) : this(contentType, extension, EMediaCode.SUCCESS)

    /**
     * 是否已经捕获成功
     */
    val isSuccess: Boolean
        get() = errorCode == EMediaCode.SUCCESS

    /**
     * 获取文件后缀名
     * @return 文件后缀名 or 空
     */
    fun extension(): String = if (isSuccess) {
        // Failed results give an empty extension, so callers can append extension() to a name
        // without first checking isSuccess.
        this.extension
    } else {
        ""
    }

    /**
     * 确认错误内容
     * @return 返回错误内容信息
     */
    val errorMessage: String
        get() = errorCode.message

}
