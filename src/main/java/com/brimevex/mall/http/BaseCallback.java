/*
 * Adapts Retrofit's callback into two abstract hooks, onSuccess and onFailure(String), which
 * subclasses implement. onResponse turns a missing response, raw response, request, URL or body
 * into onFailure with a fixed message. A body that is not a BaseResponse goes straight to
 * onSuccess. A BaseResponse has its server time stored in CommonModel and is then routed by its
 * code. Transport errors arrive through onFailure(Call, Throwable) and end in the same string
 * hook.
 */
package com.brimevex.mall.http;

import android.text.TextUtils;

import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.app.R;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.utils.TextFormatUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {

    // 参数错误
    private static final int STATUS_PARAM_ERROR = 400000;
    // 内部错误
    private static final int STATUS_INTERNAL_ERROR = 500000;
    // Token 过期
    private static final int ERROR_CODE_401000 = 401000;
    private static final int ERROR_CODE_403001 = 403001;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response == null) {
            onFailure("MTCallback response model is null");
            return;
        }
        if (response.raw() == null) {
            onFailure("MTCallback response.raw() is null");
            return;
        }
        if (response.raw().request() == null) {
            onFailure("MTCallback response.raw().request() is null");
            return;
        }
        if (response.raw().request().url() == null) {
            onFailure("MTCallback response.raw().request().url() is null");
            return;
        }
        if (response.body() == null) {
            onFailure("MTCallback response body is null");
            return;
        }
        if (!(response.body() instanceof BaseResponse)) { //如果不是标准的结构
            onSuccess(response.body());
            return;
        }
        BaseResponse data = (BaseResponse) response.body();
        // Only code 0 counts as success; each named constant and any other non-zero code ends in
        // onFailure with the server message or the fallback text.
        int code = data.getCode();

        // This runs before the code check, so the server time also updates on error responses.
        CommonModel.getInstance().setSvrTime(data.getTime());
        String message = getErrorMessage(data);
        if (code == STATUS_INTERNAL_ERROR || code == STATUS_PARAM_ERROR) {
            onFailure(message);
        } else if (code == ERROR_CODE_403001) {
            onFailure(message);
        } else if (code == ERROR_CODE_401000) {
            onFailure(message);
        } else if (code == 0) {
            onSuccess(response.body());
        } else {
            onFailure(message);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t != null) {
            t.printStackTrace();
            onFailure(t.getMessage());
        } else {
            onFailure("network error");
        }
    }

    /**
     * 内部平台错误信息
     *
     * @param model 请求返回 Bean
     * @return 错误信息
     */
    protected String getErrorMessage(BaseResponse model) {
        if (model != null && !TextUtils.isEmpty(model.getMessage())) {
            return model.getMessage();
        }
        // This fallback is used when the model is null or its message is null or empty.
        return TextFormatUtils.getString(R.string.online_error_fail);
    }

    public abstract void onSuccess(T model);

    public abstract void onFailure(String msg);
}
