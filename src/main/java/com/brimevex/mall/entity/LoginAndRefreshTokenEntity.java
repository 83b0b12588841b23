/*
 * Holds the result of a login or token refresh: ids, a token and refresh token, an expiry number,
 * reward coins, a login type, a bind flag, a register time, and a nested part that holds a profile
 * URL.
 */
package com.brimevex.mall.entity;

public class LoginAndRefreshTokenEntity {

    private boolean n;
    private String uid_h;
    private String token;
    private String refresh_token;
    private long expires_in;
    private int reward_coins;
    /**
     * Starts as an empty string rather than null, so callers can use it without a null check.
     */
    public String local_loginType = ""; // 登录方式
    public int need_bind_account;       // 是否需要绑定账号
    public long register_at; // 注册时间
    private LoginWechatResp wechat;

    /**
     * A non-static inner class, so each instance belongs to an enclosing
     * LoginAndRefreshTokenEntity and cannot be created without one.
     */
    public class LoginWechatResp{
        private String profile_url;

        public String getProfile_url() {
            return profile_url;
        }

        public void setProfile_url(String profile_url) {
            this.profile_url = profile_url;
        }
    }

    public String getUid_h() {
        return uid_h;
    }

    public void setUid_h(String uid_h) {
        this.uid_h = uid_h;
    }

    /**
     * Turns a null token into an empty string. getRefresh_token has no such guard and can return
     * null.
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public int getReward_coins() {
        return reward_coins;
    }

    public void setReward_coins(int reward_coins) {
        this.reward_coins = reward_coins;
    }

    public boolean isN() {
        return n;
    }

    public void setN(boolean n) {
        this.n = n;
    }

}
