/*
 * Login error codes; DefaultLoginStateCallback treats all four as token problems that warrant
 * logging out and reconnecting.
 */
package com.brinotia.im.util;

public class IMLoginError {
    // token为空
    public static final int IM_TOKEN_IS_EMPTY = 1;
    // token非法
    public static final int IM_LOGIN_TOKEN_ILLEGAL = 400132;
    // token过期
    public static final int IM_LOGIN_TOKEN_OVER_DUE = 400129;
    // token与登陆令牌不匹配
    public static final int IM_TOKEN_NOT_MATCH_ACCESS_TOKEN = 401000;
}
