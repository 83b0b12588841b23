package com.brimevex.mall.http.interceptor;

import android.text.TextUtils;

import com.brimevex.mall.helper.LoginHelper;
import com.brimevex.mall.http.UserAgentProvider;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.AppVersionUtils;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common mall API headers: user agent, platform, app version, device id and the login
 * token. Off the main thread the token waits for a running refresh, unless the request carries
 * the "not_waiting_token" marker (the refresh call itself), which is removed here.
 */
public class HeaderInterceptor implements Interceptor {
    public static final String NOT_WAITING_TOKEN = "not_waiting_token";

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        boolean wait = request.header(NOT_WAITING_TOKEN) == null;
        builder.removeHeader(NOT_WAITING_TOKEN);
        builder.header("User-Agent", UserAgentProvider.getUserAgent());
        builder.header("X-Platform", "android");
        builder.header("X-Version", AppVersionUtils.getVersionName());
        String deviceId = LoginHelper.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            builder.header("X-Device-Id", deviceId);
        }
        LoginAndRefreshTokenModel model = LoginAndRefreshTokenModel.getInstance();
        String token = wait ? model.getNewestToken() : model.getToken();
        if (!TextUtils.isEmpty(token) && request.header("Authorization") == null) {
            builder.header("Authorization", token);
        }
        return chain.proceed(builder.build());
    }
}
