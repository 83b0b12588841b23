/*
 * Keeps the signed-in session: a cached entity loaded from shared preferences at construction and
 * saved back as JSON, together with a last-update timestamp, after each login or refresh. login
 * sends the phone and verification code and merges the returned tokens into the cached entity.
 * refreshToken trades the refresh token for new tokens, queueing callers' callbacks so that one
 * request runs at a time and the waiting callbacks are answered when it ends. tokenNeedUpdate
 * compares the timestamp with the expiry for updateToken. The tokenUpdating flag and the queue are
 * shared by refreshToken, its handlers, endRefresh and getNewestToken.
 */
package com.brimevex.mall.model;

import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.sylelix.yodasdk.pb.Yoda;
import com.brinotia.im.BrinotiaIMModel;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.entity.response.LoginAndRefreshTokenResponse;
import com.brimevex.mall.tracker.TimeTracker;
import com.brimevex.mall.utils.StorageConfig;
import com.brimevex.mall.utils.DateUtil;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.RequestParams;
import com.brimevex.mall.utils.RewardToast;
import com.brimevex.mall.utils.SessionUtils;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.report.ReportUserInfo;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Queue;

public class LoginAndRefreshTokenModel {
    private static final String tag = "LoginAndRefreshTokenModel";
    //登录和刷新token
    private static final String LOGIN_AND_REFRESH_TOKEN = "login_and_refresh_token";
    /**
     * Key for the time of the last successful login or refresh, written from DateUtil.serverTime
     * by updateTimeStamp and read by tokenNeedUpdate; it reads 0 when never written.
     */
    private static final String LOGIN_AND_REFRESH_TIMESTAMP = "login_and_refresh_timestamp";

    //注册信息
    public static final String REGISER_TIMESTAMP ="register_timestamp";
    /**
     * A stored register time below this bound makes checkRegisterTime return true.
     */
    public static final long LIMIT_TIME = 1609430400L;
    public static LoginAndRefreshTokenModel instance;

    public static LoginAndRefreshTokenModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder class, so the single instance, and with it the read of the stored session, is created
     * the first time getInstance is called.
     */
    private static class SingletonHolder {
        private static final LoginAndRefreshTokenModel INSTANCE = new LoginAndRefreshTokenModel();
    }


    /**
     * Set when refreshToken sends a request and cleared in endRefresh; while set, further
     * refreshToken calls only queue their callback and getNewestToken on background threads waits.
     */
    private boolean tokenUpdating = false;
    /**
     * Callbacks waiting on the refresh in flight; each is removed as it is answered with
     * onSuccess, callLogin or onFailure, depending on how the refresh ends.
     */
    private Queue<RefreshTokenCallback> tokenUpdateRsps = new ArrayDeque<>();
    /**
     * Cached session; null when nothing is stored or the stored JSON fails to parse, which the
     * token, uid and bind getters turn into "" or 0.
     */
    private LoginAndRefreshTokenEntity loginAndRefreshTokenEntity;//用户信息


    /**
     * Reads the stored session once, so a login saved in an earlier run is available before any
     * network call.
     */
    private LoginAndRefreshTokenModel() {
        loginAndRefreshTokenEntity = initFromFile();
    }

    //登录
    public void login(final ReportPage fromPage, final ILoginCallback loginCallback, String phone, String verfiyCode, int inviteId, String other) {
        String type = null;
        String login_way = null;
        // Maps inviteId to login_way: 0 gives "2", 1 gives "3" and also sends verfiyCode as the
        // login account, 5 gives "1"; any other value leaves both params null.
        switch (inviteId) {
            case 0:
                login_way = "2";
                break;
            case 1:
                login_way = "3";
                type = verfiyCode;
                break;
            case 5:
                login_way = "1";
                break;
        }
        HashMap<String, String> headers = AppIdResolver.buildHeaders(null, fromPage);
        HashMap<String, Object> yodaParams = new HashMap<>();
        yodaParams.put("login_account", type);
        yodaParams.put("login_way", login_way);
        // The same scene string goes to Yoda.applyPassport and into the X-Yoda-scene header.
        Yoda.applyPassport(MainApp.getContext(), "solrato_login", yodaParams);
        headers.put("X-Yoda-scene", "solrato_login");
        // The headers, the login endpoint and a body built from phone, code, inviteId and other
        // are passed along the call chain; the outcome reaches the caller only through
        // loginCallback, which may be null.
        b_2.e()
                .a(headers)
                .a(StorageConfig.ApiEndpoints.loginUrl)
                .b(RequestParams.buildVerifyCodeJson(phone, verfiyCode, inviteId, other))
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // An empty body fails with an empty message and is not reported, unlike
                        // the error-code case below.
                        if (TextUtils.isEmpty(response)) {
                            if (loginCallback != null) {
                                loginCallback.onFail(new Throwable(""));
                            }
                            return;
                        }

                        LoginAndRefreshTokenResponse loginAndRefreshTokenResponse = JsonUtils.parseObject(response, LoginAndRefreshTokenResponse.class);
                        // A parsed response still fails the login when code is non-zero, data is
                        // missing, or uid_h or token is empty; only that case reports the server's
                        // code and message.
                        if (loginAndRefreshTokenResponse == null) {
                            if (loginCallback != null) {
                                loginCallback.onFail(new Throwable(""));
                            }
                        } else if (loginAndRefreshTokenResponse.getCode() != 0 || loginAndRefreshTokenResponse.getData() == null || TextUtils.isEmpty(loginAndRefreshTokenResponse.getData().getUid_h()) || TextUtils.isEmpty(loginAndRefreshTokenResponse.getData().getToken())) {
                            if (loginCallback != null) {
                                loginCallback.onFail(new Throwable(loginAndRefreshTokenResponse.getMessage()));
                            }
                            ReportDataUtils.reportMessage("登录接口调用失败：code:" + loginAndRefreshTokenResponse.getCode() + " msg:" + loginAndRefreshTokenResponse.getMessage());
                        } else {
                            // A first login stores the response entity as it is; otherwise it is
                            // merged into the cached one, so fields the merge does not copy, such
                            // as register_at, keep their stored values.
                            LoginAndRefreshTokenEntity loginAndRefreshTokenEntity = loginAndRefreshTokenResponse.getData();
                            LoginAndRefreshTokenEntity localLoginAndRefreshTokenEntity = getLoginAndRefreshTokenEntity();
                            if (localLoginAndRefreshTokenEntity == null) {
                                //设置本地值
                                setLoginAndRefreshTokenEntity(loginAndRefreshTokenEntity);
                            } else {
                                //更新已存储的值
                                if (loginAndRefreshTokenEntity.getExpires_in() > 0) {
                                    // A zero or negative expires_in keeps the previous expiry;
                                    // storing 0 would make tokenNeedUpdate true straight away.
                                    localLoginAndRefreshTokenEntity.setExpires_in(loginAndRefreshTokenEntity.getExpires_in());
                                }
                                localLoginAndRefreshTokenEntity.setN(loginAndRefreshTokenEntity.isN());
                                localLoginAndRefreshTokenEntity.setRefresh_token(loginAndRefreshTokenEntity.getRefresh_token());
                                localLoginAndRefreshTokenEntity.setReward_coins(loginAndRefreshTokenEntity.getReward_coins());
                                localLoginAndRefreshTokenEntity.setToken(loginAndRefreshTokenEntity.getToken());
                                localLoginAndRefreshTokenEntity.setUid_h(loginAndRefreshTokenEntity.getUid_h());
                                localLoginAndRefreshTokenEntity.need_bind_account = loginAndRefreshTokenEntity.need_bind_account;
                                setLoginAndRefreshTokenEntity(localLoginAndRefreshTokenEntity);
                            }
                            // Stamped after the session is stored; tokenNeedUpdate measures the
                            // expiry from this value.
                            updateTimeStamp();

                            // Coins come from the response entity, so the toast shows only when
                            // this response grants more than zero.
                            int coin = loginAndRefreshTokenEntity.getReward_coins();
                            if (coin > 0) {
                                RewardToast.showLong(coin + "");
                            }
                            if (loginCallback != null) {
                                // The caller gets the response entity, not the merged cached one,
                                // so values kept from local storage are not visible here.
                                loginCallback.onSuccess(loginAndRefreshTokenEntity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures report the exception message before failing the
                        // callback.
                        ReportDataUtils.reportMessage("登录接口调用失败：e:" + t.getMessage());
                        if (loginCallback != null) {
                            loginCallback.onFail(t);
                        }
                    }
                });
    }


    public interface ILoginCallback {
        void onSuccess(LoginAndRefreshTokenEntity data);

        void onFail(Throwable t);
    }


    /**
     * 检查本地是否保存过token或refresh_token
     *
     * @return token或refresh_token不为空时返回true
     */
    public boolean checkIsForceLogin() {
        if (loginAndRefreshTokenEntity == null) {
            return false;
        }
        String token = loginAndRefreshTokenEntity.getToken();
        String refreshToken = loginAndRefreshTokenEntity.getRefresh_token();
        TimeTracker.getInstance().trackSilentEvent("splash check login :[" + !TextUtils.isEmpty(token) + "," + !TextUtils.isEmpty(refreshToken) + "]");
        return !TextUtils.isEmpty(token) || !TextUtils.isEmpty(refreshToken);
    }

    public boolean getIsLogin() {
        // Only the access token counts here, so a stored refresh token alone reads as logged out.
        return !(loginAndRefreshTokenEntity == null || TextUtils.isEmpty(loginAndRefreshTokenEntity.getToken()));
    }

    private long getTimeStamp() {
        SharedPreferences sharePrefer = MainApp.getSharePrefer();
        return sharePrefer.getLong(LOGIN_AND_REFRESH_TIMESTAMP, 0);
    }

    public void updateTimeStamp() {
        SharedPreferences sharePrefer = MainApp.getSharePrefer();
        // apply writes to disk in the background, but readers in this process see the new stamp at
        // once through the same preferences.
        sharePrefer.edit().putLong(LOGIN_AND_REFRESH_TIMESTAMP, DateUtil.serverTime()).apply();
    }

    public void setLoginAndRefreshTokenEntity(LoginAndRefreshTokenEntity loginAndRefreshTokenEntity) {
        this.loginAndRefreshTokenEntity = loginAndRefreshTokenEntity;
        // The reports carry the signed-in user's id from here on.
        ReportUserInfo.setUid(loginAndRefreshTokenEntity == null ? null : loginAndRefreshTokenEntity.getUid_h());
        // Crash-report id and register time change only for a non-null session; null leaves their
        // previous values in place.
        if (loginAndRefreshTokenEntity != null) {
            CrashReport.setUserId(loginAndRefreshTokenEntity.getUid_h());
            SpUtils.putLong(REGISER_TIMESTAMP,loginAndRefreshTokenEntity.register_at);
        }

        final String json = JsonUtils.toJson(loginAndRefreshTokenEntity);
        LogUtils2.debug(tag, "保存登录和刷新Token");
        SharedPreferences sharePrefer = MainApp.getSharePrefer();
        // commit writes synchronously and returns whether it succeeded; on failure the write is
        // retried on a new thread.
        boolean success = sharePrefer.edit().putString(LOGIN_AND_REFRESH_TOKEN, json).commit();
        if (!success) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop body is empty: commit runs before the bound check, so it is tried
                    // with i at 0, 1, 2 and 3, at most four attempts, stopping at the first
                    // success.
                    for (int i = 0; !MainApp.getSharePrefer().edit()
                            .remove(LOGIN_AND_REFRESH_TOKEN)
                            .putString(LOGIN_AND_REFRESH_TOKEN, json)
                            .commit() && i < 3; i++) ;
                }
            }).start();
        }
    }

    private LoginAndRefreshTokenEntity initFromFile() {
        // Reads "" when nothing was ever stored or when refreshToken has cleared the key; both
        // give null.
        String loginAndRefreshToken = MainApp.getSharePrefer().getString(LOGIN_AND_REFRESH_TOKEN, "");
        LoginAndRefreshTokenEntity loginAndRefreshTokenEntity = null;
        if (!TextUtils.isEmpty(loginAndRefreshToken)) {
            try {
                loginAndRefreshTokenEntity = JsonUtils.fromJson(loginAndRefreshToken, LoginAndRefreshTokenEntity.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (loginAndRefreshTokenEntity != null) {
                // Only the report uid is restored here; crash-report id and register time are set
                // by setLoginAndRefreshTokenEntity.
                ReportUserInfo.setUid(loginAndRefreshTokenEntity.getUid_h());
            }
            return loginAndRefreshTokenEntity;
        }
        return loginAndRefreshTokenEntity;
    }

    public LoginAndRefreshTokenEntity getLoginAndRefreshTokenEntity() {
        return loginAndRefreshTokenEntity;
    }

    public String getToken() {
        if (loginAndRefreshTokenEntity != null) {
            return loginAndRefreshTokenEntity.getToken();
        }
        return "";
    }

    public String getUid_h() {
        if (loginAndRefreshTokenEntity != null) {
            return loginAndRefreshTokenEntity.getUid_h();
        }
        return "";
    }

    public int getIsNeedBind() {
        if (loginAndRefreshTokenEntity != null) {
            // With no session this returns 0, the same as a session whose need_bind_account is 0.
            return loginAndRefreshTokenEntity.need_bind_account;
        }
        return 0;
    }

    private String getRefreshToken() {
        if (this.loginAndRefreshTokenEntity != null) {
            return loginAndRefreshTokenEntity.getRefresh_token();
        }
        return "";
    }

    public boolean tokenNeedUpdate() {
        if (loginAndRefreshTokenEntity == null) {
            // No session asks for an update, though refreshToken then finds no refresh token and
            // sends nothing.
            return true;
        }
        // Example: with a stamp of 5,000,000 and expires_in 3600 the window is 3,600,000, so a
        // serverTime of 8,599,999 keeps the token and 8,600,000 needs an update; a stamp never
        // written reads 0.
        Long timeStamp = getTimeStamp();
        return !(Long.valueOf(DateUtil.serverTime()) - timeStamp < (loginAndRefreshTokenEntity.getExpires_in() * 1000));
    }

    public interface RefreshTokenCallback {
        void onSuccess(LoginAndRefreshTokenEntity loginAndRefreshTokenEntity);

        void callLogin();

        void onFailure();
    }

    public synchronized void refreshToken(final RefreshTokenCallback iHttpResponse) {
        String refreshToken = getRefreshToken();
        LogUtils2.debug(tag, "loadRefreshTokenData --------->>>>>" + !TextUtils.isEmpty(refreshToken) + " tokenUpdating:" + tokenUpdating);
        // Without a refresh token this caller gets callLogin at once; it is not queued and no
        // request is sent.
        if (TextUtils.isEmpty(refreshToken)) {
            if (iHttpResponse != null) {
                iHttpResponse.callLogin();
            }
            return;
        }
        // A null callback, as from updateToken, still starts a refresh, but nothing is notified.
        if (iHttpResponse != null) {
            LogUtils2.debug(tag, "loadRefreshTokenData  -->iHttpResponse 加入队列");
            tokenUpdateRsps.offer(iHttpResponse);
        }
        // A refresh already in flight will answer the callback just queued; synchronized keeps
        // this check and the flag set together, so only one request starts.
        if (tokenUpdating) {
            return;
        }
        tokenUpdating = true;
        //刷新
        LogUtils2.debug(tag, "loadRefreshTokenData  -->开始请求");
        // Clears the stored session before the request goes out. If the process dies mid-refresh,
        // initFromFile on the next start reads an empty string and comes up logged out. The
        // in-memory entity is left as it was until the response arrives, and is stored again when
        // the refresh ends without a new session or a logout.
        MainApp.getSharePrefer().edit().putString(LOGIN_AND_REFRESH_TOKEN, "").commit();

        b_2.e()
                .a(StorageConfig.ApiEndpoints.refreshTokenUrl)
                .a("not_waiting_token", "true")
                .b(RequestParams.buildRefreshTokenJson(refreshToken))
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        LogUtils2.debug(tag, "loadRefreshTokenData  -->请求成功 ");
                        if (!TextUtils.isEmpty(response)) {
                            LoginAndRefreshTokenResponse loginAndRefreshTokenResponse = JsonUtils.parseObject(response, LoginAndRefreshTokenResponse.class);

                            if (loginAndRefreshTokenResponse != null) {
                                if (loginAndRefreshTokenResponse.getCode() == 0) {
                                    // Code 0 stamps the refresh time even if data is null; that
                                    // case falls through to endRefresh and the callbacks fail.
                                    LoginAndRefreshTokenModel.getInstance().updateTimeStamp();

                                    if (loginAndRefreshTokenResponse.getData() != null) {
                                        //保存到本地
                                        LoginAndRefreshTokenEntity loginAndRefreshTokenEntity = LoginAndRefreshTokenModel.getInstance().getLoginAndRefreshTokenEntity();
                                        // Only expires_in, both tokens and uid_h are copied, so
                                        // fields such as need_bind_account and register_at
                                        // survive; a new entity is used when the cache is null.
                                        if (loginAndRefreshTokenEntity == null) {
                                            loginAndRefreshTokenEntity = new LoginAndRefreshTokenEntity();
                                        }
                                        LoginAndRefreshTokenEntity newLoginAndRefreshTokenEntity = loginAndRefreshTokenResponse.getData();
                                        loginAndRefreshTokenEntity.setExpires_in(newLoginAndRefreshTokenEntity.getExpires_in());
                                        loginAndRefreshTokenEntity.setRefresh_token(newLoginAndRefreshTokenEntity.getRefresh_token());
                                        loginAndRefreshTokenEntity.setToken(newLoginAndRefreshTokenEntity.getToken());
                                        loginAndRefreshTokenEntity.setUid_h(newLoginAndRefreshTokenEntity.getUid_h());
                                        // Saving writes non-empty JSON back to the cleared key, so
                                        // endRefresh does not store it again.
                                        LoginAndRefreshTokenModel.getInstance().setLoginAndRefreshTokenEntity(loginAndRefreshTokenEntity);

                                        //callback
                                        RefreshTokenCallback poll;
                                        // Callbacks are answered after the session is saved, so
                                        // getToken inside onSuccess already returns the new token.
                                        while ((poll = tokenUpdateRsps.poll()) != null) {
                                            poll.onSuccess(loginAndRefreshTokenEntity);
                                        }
                                        //拉取一下新的IMToken
                                        refreshIMToken();
                                    }
                                } else if (loginAndRefreshTokenResponse.getCode() == 403001) {
                                    //退出登录并通知重新登录
                                    SessionUtils.logout();

                                    // Waiting callbacks are told to log in; this empties the
                                    // queue, so endRefresh fails none of them.
                                    RefreshTokenCallback poll;
                                    while ((poll = tokenUpdateRsps.poll()) != null) {
                                        poll.callLogin();
                                    }
                                }
                            }
                        }
                        // An empty or unparsable response, a code other than 0 or 403001, or code
                        // 0 with no data fails the callbacks still waiting.
                        endRefresh();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        LogUtils2.debug(tag, "loadRefreshTokenData  -->请求失败 " + t);
                        // A transport failure fails every waiting callback and, through
                        // endRefresh, stores the cached session again.
                        endRefresh();
                    }
                });
    }

    /**
     * Ends a refresh: the callbacks still waiting, which got neither a new session nor a logout,
     * fail; the in-memory session is stored again if the refresh cleared it and stored none; the
     * flag clears.
     */
    private void endRefresh() {
        // Runs at the end of every response, success or failure; after the success and 403001
        // paths the queue is normally already empty here.
        RefreshTokenCallback poll;
        while ((poll = tokenUpdateRsps.poll()) != null) {
            poll.onFailure();
        }
        if (TextUtils.isEmpty(MainApp.getSharePrefer().getString(LOGIN_AND_REFRESH_TOKEN, ""))) {
            setLoginAndRefreshTokenEntity(loginAndRefreshTokenEntity);
        }
        // Cleared last, after storage is restored, so a waiting getNewestToken returns once the
        // session is in its final state.
        tokenUpdating = false;
    }

    /**
     * 刷新IM的token
     */
    private void refreshIMToken() {
        // Called only after a refresh that returned data.
        BrinotiaIMModel.getInstance().getMyIMInfo(null,null);
    }


    public String getNewestToken() {
        //如果在主线程，不进行同步
        boolean inMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (!inMainThread && tokenUpdating) {
            long beginTime = System.currentTimeMillis();
            LogUtils2.debug(tag, "getNewestToken  token 正在刷新，等待token刷新结束 " + beginTime);
            // Polls the flag without sleeping for up to 10000 ms; a refresh ending after 2 s
            // returns the new token then, and one still running at 10 s returns the current cached
            // token.
            while (tokenUpdating) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - beginTime >= 10000) {
                    //超过10s了
                    LogUtils2.debug(tag, "getNewestToken  time out");
                    Log.d("getNewestToken", "getNewestToken: time out");
                    break;
                }
            }
            LogUtils2.debug(tag, "getNewestToken  token 正在刷新，token刷新结束 " + beginTime);
            return getToken();
        }
        //不刷新,现有的就是最新的
        return getToken();
    }

    //刷新token，force为true时强制刷新
    public synchronized void updateToken(boolean force) {
        LogUtils2.debug(tag, "updateToken  force:" + force);
        // With force false a refresh starts only when tokenNeedUpdate is true; either way
        // refreshToken sends nothing when a request is running or no refresh token is stored.
        if (force || tokenNeedUpdate()) {
            refreshToken(null);
        }
    }



    public static boolean checkRegisterTime() {
        // A missing value reads 0, which is below LIMIT_TIME, so with no stored register time this
        // returns true.
        long timeStamp = SpUtils.getLong(REGISER_TIMESTAMP, 0);
        return timeStamp < LIMIT_TIME;
    }



}
