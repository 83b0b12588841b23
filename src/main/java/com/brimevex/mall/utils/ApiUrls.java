/*
 * Holds the base addresses of the API, app, help and mobile sites in static fields, chosen once at
 * class load from the environment code EnvConfig.getEnv returns, and hands them out through
 * getters. appendEnvSuffix maps that same code, read afresh on each call, to a tag appended to a
 * string.
 */
package com.brimevex.mall.utils;

import com.solrato.base.config.EnvConfig;

public class ApiUrls {

    public static String apiUrl = "https://api.shop.example/";

    public static String appUrl = "https://app.shop.example/";

    public static String helpUrl = "https://help.shop.example/";

    public static String mobileUrl = "https://mobile.shop.example/";

    // 0：正式环境，1：测试环境，2：开发环境
    static {

        // Any code other than 0, 1 or 2 keeps the field initialisers, which equal case 0. Case 2
        // takes three addresses from EnvConfig, passing these literals in, and falls through to
        // the empty default.
        switch (EnvConfig.getEnv()) {
            case 0:
                apiUrl = "https://api.shop.example/";
                appUrl = "https://app.shop.example/";
                helpUrl = "https://help.shop.example/";
                mobileUrl = "https://mobile.shop.example/";
                break;
            case 1:
                apiUrl = "http://api.shop.example/";
                appUrl = "http://app-qa.shop.example/";
                helpUrl = "http://help-qa.shop.example/";
                mobileUrl = "http://mobile-qa.shop.example/";
                break;
            case 2:
                apiUrl = EnvConfig.getDevApiUrl("http://api.shop.example/");
                appUrl =  EnvConfig.getDevAppUrl("http://app-dev.shop.example/");
                helpUrl = "http://dev.help.shop.example/";
                mobileUrl = EnvConfig.getDevMobileUrl("http://mobile-dev.shop.example/");
            default:
                break;
        }
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    public static String getAppUrl() {
        return appUrl;
    }

    /**
     * With env 1, "abc" becomes "abcsit_". Unknown codes get "product_", the same as 0.
     */
    public static String appendEnvSuffix(String url) {
        String value;
        switch (EnvConfig.getEnv()) {
            case 0:
                value = "product_";
                break;
            case 1:
                value = "sit_";
                break;
            case 2:
                value = "dev_";
                break;
            default:
                value = "product_";
                break;
        }
        return url + value;
    }

    public static String getHelpUrl() {
        return helpUrl;
    }

    public static String getMobileUrl() {
        return mobileUrl;
    }
}
