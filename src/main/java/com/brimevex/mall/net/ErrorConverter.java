/*
 * Turns throwables from network calls into ErrorInfo2 values and passes them to the given
 * consumer. createErrorConsumer builds that consumer, and subscribeErrors and handle return the
 * same kind of consumer. An HttpException is parsed from its JSON error body, a
 * NetCustomerException keeps its message and result code, and any other throwable keeps only its
 * message.
 */
package com.brimevex.mall.net;

import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.error.ErrorHandler;
import com.github.galnobex.libs.basic.net.error.ErrorInfo2;
import com.github.galnobex.libs.basic.net.error.NetCustomerException;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class ErrorConverter implements ErrorHandler {

    @NotNull
    @Override
    public Consumer<Throwable> createErrorConsumer(@NotNull Consumer<ErrorInfo2> errorEmitter) {
        // The consumer prints the stack trace and then forwards the converted error, so errors
        // thrown by the emitter reach the caller.
        return throwable -> emitError(errorEmitter, throwable);
    }

    @NotNull
    @Override
    public Consumer<Throwable> subscribeErrors(@NotNull Consumer<ErrorInfo2> errorEmitter) {
        return createErrorConsumer(errorEmitter);
    }

    @NotNull
    @Override
    public Consumer<Throwable> handle(@NotNull Consumer<ErrorInfo2> errorEmitter) {
        return createErrorConsumer(errorEmitter);
    }

    private void emitError(Consumer errorEmitter, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        errorEmitter.accept(toErrorResponse(throwable));
    }

    private ErrorInfo2 toErrorResponse(Throwable throwable) {
        throwable.printStackTrace();
        if (throwable instanceof HttpException) {//网路错误
            return parseHttpError((HttpException) throwable);
        } else if (throwable instanceof NetCustomerException) {//自定义异常
            // Uses the exception's own result code instead of parsing a response.
            return new ErrorInfo2(throwable.getMessage(), ((NetCustomerException) throwable).getResultCode());
        } else {//其它未知异常
            return new ErrorInfo2(throwable.getMessage());
        }
    }

    /**
     * 解析网络 or Server 错误
     *
     * @param exception http exception
     * @return ErrorInfo
     */
    private ErrorInfo2 parseHttpError(HttpException exception) {
        //解析网络错误
        Response<?> response = exception.response();
        // With no response or no error body there is nothing to parse, so the generic error with
        // code -1 is returned.
        if (response == null || response.errorBody() == null) {//没有错误内容，直接返回一个自定义错误
            return unknownError();
        }
        byte[] body = new byte[0];
        String errBodyResp;
        JSONObject json;
        try {
            // Reading the body can throw IOException, which is handled by the catch at the end.
            body = response.errorBody().bytes();
            if (body == null || body.length == 0) {
                return unknownError();
            }
            errBodyResp = new String(body);
            json = new JSONObject(errBodyResp);
            // optString gives "" for a missing key, so a body without errDesc falls back to the
            // generic error.
            String errDesc = json.optString("errDesc");
            //服务器错误
            if (TextUtils.isEmpty(errDesc)) {
                return unknownError();
            }
            String code = "";
            int errCode = -1;
            try {
                // For example, {"errDesc":"x","errCode":"1002"} gives ErrorInfo2("x", 1002). A
                // code such as "abc" fails to parse and leaves -1. A missing code also leaves -1.
                code = json.optString("errCode");
                if (!TextUtils.isEmpty(code)) {
                    errCode = Integer.parseInt(code);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // -1 marks a missing or unparsable code, so a server that sends -1 itself also gets
            // the generic error.
            if (errCode != -1) {
                return new ErrorInfo2(errDesc, errCode);
            } else {
                return unknownError();
            }
        } catch (IOException | JSONException e) {
            // Malformed JSON or a failed read ends in the generic error instead of throwing.
            e.printStackTrace();
            return unknownError();
        }
    }

    private ErrorInfo2 unknownError() {
        // Fixed fallback message with code -1. Every path that cannot read a usable error returns
        // this.
        return new ErrorInfo2("发生了一些未知异常", -1);
    }
}
