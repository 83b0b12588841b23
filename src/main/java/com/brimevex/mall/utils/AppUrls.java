/*
 * Builds absolute H5 page addresses by putting a host from HostConfig in front of a relative path,
 * mostly the app host and, for the coin page, the help host. Most methods join fixed strings. A
 * few add query strings through String.format or direct concatenation, with arguments inserted
 * verbatim and not encoded. The two tab-bar helpers turn a leading slash into a full app-host URL,
 * then use Uri.Builder to add each tab parameter only when it is missing. If parsing or building
 * throws, they return the full URL without the added parameters.
 */
package com.brimevex.mall.utils;

import android.net.Uri;
import android.text.TextUtils;

public class AppUrls {

    /**
     * 获取页面的Url
     *
     * @param subPath 页面的子路径
     * @return 该页面的完整Url
     */
    public static String getPageUrl(String subPath) {
        // No separator is inserted between host and subPath. The tab-bar helpers strip a leading
        // slash before calling this, so subPath is passed without one.
        return HostConfig.getAppHost() + subPath;
    }

    /**
     * 获取coin页面
     *
     * @return coin页面地址
     */
    public static String getCoinPageUrl() {
        // Unlike the other page builders here, this uses the help host rather than the app host.
        return HostConfig.getHelpHost() + "page/coin.html";
    }

    /**
     * 获取退款页面地址
     *
     * @return 退款页面地址
     */
    public static String getRefundPageUrl() {
        return HostConfig.getAppHost() + "refund.html";
    }

    /**
     * 根据订单id获取退款单申请url
     *
     * @param orderId 订单id
     * @return 退款单中写url
     */
    public static String getRefundFormUrlByOrderId(String orderId) {
        // orderId is concatenated without URL encoding, so a null orderId yields the literal text
        // null. The result is the same as getRefundFormUrlForOrderId.
        return HostConfig.getAppHost() + "refund/form.html?order_id=" + orderId;
    }

    /**
     * 申请退款单页面url
     *
     * @return 申退款单页面url
     */
    public static String getRefundFormUrl() {
        return HostConfig.getAppHost() + "refund/form.html";
    }

    /**
     * 退款详情页
     *
     * @return 申退款详情页url
     */
    public static String getRefundDetailUrl() {
        return HostConfig.getAppHost() + "refund/detail.html";
    }

    /**
     * 返回拼团列表页面
     *
     * @return group.html 的地址
     */
    public static String getGroupUrl() {
        return HostConfig.getAppHost() + "group.html";
    }


    /**
     * 返回物流列表页面
     *
     * @return logistic.html 的地址
     */
    public static String getLogisticUrl() {
        return HostConfig.getAppHost() + "logistic.html";
    }


    /**
     * 获取订单结算页面的url地址
     *
     * @return order_checkout.html 的完整地址
     */
    public static String getOrderCheckoutUrl() {
        return HostConfig.getAppHost() + "order_checkout.html";
    }


    /**
     * 获取我的订单页面的url地址
     *
     * @return order.html 的完整地址
     */
    public static String orderDetailUrl() {
        // Delegates to getOrderUrl, so both names return the same order.html address.
        return getOrderUrl();
    }

    public static String getOrderUrl() {
        return HostConfig.getAppHost() + "order.html";
    }

    /**
     * 获取来自购物车的订单页面的url地址
     *
     * @return cart_order.html 的完整地址
     */
    public static String cartOrderDetailUrl() {
        return HostConfig.getAppHost() + "cart_order.html";
    }

    /**
     * 获取消息列表页面地址
     *
     * @param type  消息类型
     * @param title 消息类型名称
     * @return 页面地址
     */
    public static String getMessageListUrl(String type, String title) {
        // String.format inserts type and title verbatim with no encoding. A null argument becomes
        // the text null.
        String subPath = String.format("x/message_list.html?type=%s&title=%s", type, title);
        return HostConfig.getAppHost() + subPath;
    }

    /**
     * 获取任务页url地址
     *
     * @return 任务页地址
     */
    public static String getTaskUrl() {
        String taskUrl = getPageUrl("x/task.html");
        // The query is a fixed string, so the result always carries the same three parameter
        // values that withBottomTabbarParams would add.
        return taskUrl + "?__disable_token_cache=1&__replace=1&ref_page_name=bottom_tabbar";
    }

    /**
     * 获取会员页url
     *
     * @return 会员页地址
     */
    public static String getPrimeUrl() {
        String taskUrl = getPageUrl("x/prime.html");
        // Same construction as getTaskUrl, but for x/prime.html.
        return taskUrl + "?__disable_token_cache=1&__replace=1&ref_page_name=bottom_tabbar";
    }


    /**
     * 给H5页面附加底部Tab参数
     *
     * @param pageUrl 当前页面路径
     * @return 附加完参数的Url
     */
    public static String withBottomTabbarParams(String pageUrl) {
        // Null or empty input is returned unchanged, before any host is added.
        if (TextUtils.isEmpty(pageUrl)) {
            return pageUrl;
        }
        String fullPageUrl = pageUrl;
        // A leading slash marks an app-relative path, so "/x/task.html" becomes
        // getPageUrl("x/task.html"). Any other value, such as an absolute URL, is used as given.
        if (pageUrl.startsWith("/")) {
            fullPageUrl = AppUrls.getPageUrl(pageUrl.substring(1));
        }
        try {
            Uri uF = Uri.parse(fullPageUrl);
            Uri.Builder builder = uF.buildUpon();

            // Each parameter is appended only when the original query lacks a non-empty value, so
            // existing values win. For example, "...?ref_page_name=home" keeps home and gains only
            // __disable_token_cache=1 and __replace=1.
            String hasDisableTokenCache = uF.getQueryParameter("__disable_token_cache");
            if (TextUtils.isEmpty(hasDisableTokenCache)) {
                builder.appendQueryParameter("__disable_token_cache", "1");
            }

            String hasReplaceParam = uF.getQueryParameter("__replace");
            if (TextUtils.isEmpty(hasReplaceParam)) {
                builder.appendQueryParameter("__replace", "1");
            }

            String hasRefPageNameParam = uF.getQueryParameter("ref_page_name");
            if (TextUtils.isEmpty(hasRefPageNameParam)) {
                builder.appendQueryParameter("ref_page_name", "bottom_tabbar");
            }

            return builder.build().toString();
        } catch (Exception e) {
            // On any exception the method falls through and returns fullPageUrl, which still has
            // the host prefix but none of the added parameters.
            e.printStackTrace();
        }
        return fullPageUrl;
    }


    /**
     * 给H5页面附加顶部Tab参数
     *
     * @param pageUrl 当前页面路径
     * @return 附加完参数的Url
     */
    public static String withTopTabbarParams(String pageUrl) {
        // Same flow as withBottomTabbarParams. The only difference is that the default
        // ref_page_name value here is top_tabbar.
        if (TextUtils.isEmpty(pageUrl)) {
            return pageUrl;
        }
        String fullPageUrl = pageUrl;
        if (pageUrl.startsWith("/")) {
            fullPageUrl = AppUrls.getPageUrl(pageUrl.substring(1));
        }
        try {
            Uri uF = Uri.parse(fullPageUrl);
            Uri.Builder builder = uF.buildUpon();

            String hasDisableTokenCache = uF.getQueryParameter("__disable_token_cache");
            if (TextUtils.isEmpty(hasDisableTokenCache)) {
                builder.appendQueryParameter("__disable_token_cache", "1");
            }

            String hasReplaceParam = uF.getQueryParameter("__replace");
            if (TextUtils.isEmpty(hasReplaceParam)) {
                builder.appendQueryParameter("__replace", "1");
            }

            String hasRefPageNameParam = uF.getQueryParameter("ref_page_name");
            if (TextUtils.isEmpty(hasRefPageNameParam)) {
                builder.appendQueryParameter("ref_page_name", "top_tabbar");
            }

            return builder.build().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullPageUrl;
    }


    /**
     * 获取新人引导页面地址
     *
     * @return x/guide.html 的完整地址
     */
    public static String getGuideUrl() {
        return HostConfig.getAppHost() + "x/guide.html";
    }

    public static String getSearchResultUrl() {
        return HostConfig.getAppHost() + "x/search_result.html";
    }

    /**
     * 获取商家投诉页面Url
     *
     * @param mallId   商家id
     * @param orderId  订单id
     * @return Url地址
     */
    public static String getMallComplaintFormUrl(String mallId, String orderId) {
        String subPath = String.format("x/mall_complaint_form.html?mall_id=%s&order_id=%s", mallId, orderId);
        return HostConfig.getAppHost() + subPath;
    }

    /**
     * 获取退货申请页面地址
     *
     * @return form.html 的完整地址
     */
    public static String getRefundFormUrlForOrderId(String orderId) {
        // Builds exactly the same address as getRefundFormUrlByOrderId.
        return HostConfig.getAppHost() + "refund/form.html?order_id=" + orderId;
    }

    /**
     * 获取优惠券内页
     * @return 我的优惠券页面路径
     */
    public static String getMyCouponUrl() {
        // Unlike the other builders, this returns a bare relative page name with no host.
        return "mycoupon.html";
    }



}
