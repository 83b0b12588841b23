/*
 * Chooses the api, app, help and mobile base hosts once, when the class loads, from the network
 * environment in BuildConfigs. It then sets the HTTP client's base URL to the chosen api host. The
 * fields start with the environment 0 values, so an environment other than 0, 1 or 2 keeps those.
 */
package com.brimevex.mall.utils;

import com.solrato.base.config.BuildConfigs;

public class HostConfig {

	public static String apiHost = "https://api.shop.example/";
	public static String appHost = "https://app.shop.example/";
	public static String helpHost = "https://help.shop.example/";
	public static String mobileHost = "https://mobile.shop.example/";
	static {
		switch (BuildConfigs.getNetEnv()) {
			case 0:
				apiHost = "https://api.shop.example/";//正式服务器api
				appHost = "https://app.shop.example/";//正式服务器web页
				helpHost = "https://help.shop.example/";//正式服务器帮助中心
				mobileHost = "https://mobile.shop.example/";//正式服务器mobile
				break;
			case 1:
				apiHost = "http://api-qa.shop.example/";//内部服务器api
				appHost = "http://app-qa.shop.example/";//内部服务器web页
				helpHost = "http://help-qa.shop.example/";//内部服务器帮助中心
				mobileHost = "http://mobile-qa.shop.example/";//内部服务器mobile
				break;
			case 2:
				// In environment 2 the api, app and mobile hosts come from BuildConfigs, each
				// given a dev default; the help host is fixed.
				apiHost = BuildConfigs.getApiHost("http://dev.api.shop.example/");//开发服务器api
				appHost = BuildConfigs.getAppHost("http://app-dev.shop.example/");//开发服务器web页
				helpHost = "http://dev.help.shop.example/";//开发服务器帮助中心
				mobileHost = BuildConfigs.getMobileHost("http://mobile-dev.shop.example/");//开发服务器mobile
				break;
		}
		com.socks.okhttp.plus.OkHttpClientFactory.setBaseUrl(apiHost);
	}

	public static String getApiHost() {
		return apiHost;
	}

	public static String getAppHost() {
		return appHost;
	}

	/**
	 * Appends an environment tag to the given string. For example, "cache_" in environment 1 gives
	 * "cache_sit_"; unknown environments use product_.
	 */
	public static String appendEnvSuffix(String domain){
	    String env;
        switch (BuildConfigs.getNetEnv()) {
            case 0:
                env = "product_";
                break;
            case 1:
                env = "sit_";
                break;
            case 2:
                env = "dev_";
                break;
            default:
                env = "product_";
                break;
        }
        return domain + env;
    }

    public static String getHelpHost() {
        return helpHost;
    }

    public static String getMobileHost() {
        return mobileHost;
    }

}
