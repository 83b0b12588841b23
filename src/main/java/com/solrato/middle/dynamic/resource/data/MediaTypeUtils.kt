/*
 * Maps a response's MediaType to a file extension through a fixed table. The result is wrapped in
 * MediaTypeResponseStr, so callers check isSuccess and call extension() instead of handling null
 * or missing keys.
 */
package com.solrato.middle.dynamic.resource.data

import android.text.TextUtils
import okhttp3.MediaType

/**
 * 格式匹配部分
 */
internal object MediaTypeUtils {

    /**
     * 常用格式
     * extension MediaType 对于的后缀名比
     */
    @JvmStatic
    val extensionMap = mapOf("application/vnd.android.package-archive" to ".apk", "java/*" to ".class", "text/css" to ".css", "image/gif" to ".gif", "text/html" to ".html", "application/x-jpg" to ".jpg", "image/jpeg" to ".jpeg", "text/xml" to ".xml", "image/png" to ".png", "video/mpg" to ".mpeg", "audio/mp3" to ".mp3", "video/mpeg4" to ".mp4", "video/mp4" to ".mp4", "video/avi" to ".avi")

    /**
     * 通过数据信息来判断文件类型，如果无法判断就会告知是哪个错误
     * @param mediaType 媒体源内容
     * @return 当前文件后缀格式结果
     */
    @JvmStatic
    fun fromMediaType(mediaType: MediaType?): MediaTypeResponseStr {
        return when {
            mediaType == null -> {
                MediaTypeResponseStr(EMediaCode.NO_TRUST)
            }
            // A null or blank media type is treated as untrusted, not unsupported.
            TextUtils.isEmpty(mediaType.toString()) -> {
                MediaTypeResponseStr(EMediaCode.NO_TRUST)
            }
            else -> {
                // The lookup matches the full toString() text, parameters included, so "text/html;
                // charset=utf-8" misses the "text/html" key and yields NOT_SUPPORT.
                val mediaTypeResult = mediaType.toString()
                if (extensionMap.containsKey(mediaTypeResult)) {
                    val extensionVal = extensionMap[mediaTypeResult]
                    if (null == extensionVal) {
                        MediaTypeResponseStr(EMediaCode.NULL_VALUE)
                    } else {
                        // On success the matched type is kept, e.g. "video/mp4" gives ".mp4".
                        MediaTypeResponseStr(mediaTypeResult, extensionVal)
                    }
                } else {
                    MediaTypeResponseStr(EMediaCode.NOT_SUPPORT)
                }
            }
        }
    }

}
