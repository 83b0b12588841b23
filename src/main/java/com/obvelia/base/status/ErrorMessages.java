/*
 * Maps a throwable to an error text: known network and parsing exception types get fixed messages,
 * an RxException supplies its own message, and anything else falls back to the caller's default or
 * a generic text.
 */
package com.obvelia.base.status;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.obvelia.base.net.RxException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class ErrorMessages {
    /**
     * 获取错误信息
     */
    public static String getErrorMessage(Throwable throwable, String defaultError) {
        String errorMsg = "未知错误";
        // A null or empty default keeps the generic text; a non-empty one replaces it but is still
        // overridden by any type matched below.
        if (!TextUtils.isEmpty(defaultError)) {
            errorMsg = defaultError;
        }
        if (throwable instanceof UnknownHostException) {
            errorMsg = "网络不可用";
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = "请求网络超时";
        } else if (throwable instanceof RxException) {
            errorMsg = throwable.getMessage();
        } else if (throwable instanceof JsonParseException || throwable instanceof ParseException || throwable instanceof JSONException || throwable instanceof JsonIOException) {//均视为解析错误
            errorMsg = "数据解析错误";
        }
        return errorMsg;
    }
}
