/*
 * Singleton holding one cached profile. The three update methods all route through update, which
 * sends a one-key JSON body. Only when the parsed response code is 0 does it write the same key
 * and value into the cached profile through apply, and it does so before calling the listener, so
 * code reading getUserProfile inside the callback already sees the new value.
 */
package com.brimevex.mall.model;

import android.content.Context;

import com.brimevex.mall.entity.UserProfile;
import com.brimevex.mall.entity.response.BaseResponse;
import com.brimevex.mall.listener.HttpResponseListener;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.StorageConfig;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息-model层: holds the signed-in user's profile (null when signed out) and updates its fields.
 */
public class UserInfoModel {

    private static final UserInfoModel INSTANCE = new UserInfoModel();

    /**
     * No lock guards this field: network callbacks and UI code read and replace it directly, and
     * each sees whatever was last set.
     */
    private UserProfile userProfile;

    public static UserInfoModel getInstance() {
        return INSTANCE;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public void updateNickName(Context context, HttpResponseListener<BaseResponse> listener, String nickname) {
        update(context, StorageConfig.ApiEndpoints.userNicknameUrl, "nickname", nickname, listener);
    }

    public void updateSignature(Context context, HttpResponseListener<BaseResponse> listener, String signature) {
        update(context, StorageConfig.ApiEndpoints.userSignatureUrl, "signature", signature, listener);
    }

    /** @param gender the gender code (0, 1 or 2) */
    public void updateGender(Context context, HttpResponseListener<BaseResponse> listener, int gender) {
        update(context, StorageConfig.ApiEndpoints.userGenderUrl, "gender", gender, listener);
    }

    /**
     * PUTs {key: value}; on code 0 the cached profile takes the new value. The listener gets the parsed response.
     */
    private void update(Context context, String url, final String key, final Object value,
                        final HttpResponseListener<BaseResponse> listener) {
        Map<String, Object> body = new HashMap<>();
        // The key also selects the setter in apply, so it must be "nickname", "signature" or
        // "gender" for the cache to follow the server.
        body.put(key, value);
        b_2.d()
                .a(url)
                .b(JsonUtils.toJson(body))
                .a(context.getApplicationContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        BaseResponse response = JsonUtils.fromJson(s, BaseResponse.class);
                        // If parsing yields null, the cache is left as it was, and the listener
                        // still gets onSuccess with that null response.
                        if (response != null && response.getCode() == 0) {
                            apply(key, value);
                        }
                        if (listener != null) {
                            listener.onSuccess(code, response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (listener != null) {
                            listener.onFailure(e);
                        }
                    }
                });
    }

    private void apply(String key, Object value) {
        // When no profile has been set, for example after sign-out, the successful change exists
        // only on the server.
        if (userProfile == null || userProfile.getData() == null) {
            return;
        }
        UserProfile.Data data = userProfile.getData();
        if ("nickname".equals(key)) {
            data.setNickname((String) value);
        } else if ("signature".equals(key)) {
            data.setSignature((String) value);
        } else if ("gender".equals(key)) {
            // updateGender passes an int, which arrives here boxed as an Integer, so this cast
            // holds; any other key changes nothing.
            data.setGender((Integer) value);
        }
    }
}
