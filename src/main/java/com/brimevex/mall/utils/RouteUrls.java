package com.brimevex.mall.utils;

/**
 * H5 page addresses on the app host used as routes.
 */
public class RouteUrls {

    public static String getCheckoutUrl() {
        return AppUrls.getOrderCheckoutUrl();
    }

    public static String getMallSearchUrl() {
        return HostConfig.getAppHost() + "x/mall_search.html";
    }

    public static String getOrderConfirmRoute() {
        return AppUrls.getOrderUrl();
    }

    public static String getServiceRoute() {
        return HostConfig.getHelpHost() + "page/issue";
    }
}
