/*
 * Holds process-wide static settings: a counter, a feature flag, storage directories and relative
 * API paths. Directory paths are resolved once, when StoragePaths is first initialized, from the
 * application context obtained through ARouter. Endpoint strings join a version prefix from
 * ApiVersions to a resource path. Those containing %s take a value through String.format, and
 * those ending in a slash or question mark expect a suffix appended.
 */
package com.brimevex.mall.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrato.util.StorageUtils;
import com.obvelia.base.provider.IApplicationContextProvider;

/**
 * 包含应用存储路径、配置开关、缓存路径、接口地址等配置信息。
 */
public class StorageConfig {
    /**
     * 基础配置
     */
    public static int counter = 0;

    /**
     * 特性开关
     */
    public static class SwitchFlags {
        /**
         * Defaults to false; as a non-final static, any code can change it at runtime.
         */
        public static boolean enabled = false;
    }

    /**
     * 路径配置
     */
    public static class StoragePaths {
        /**
         * These finals are computed in the nested class's static initializer, which runs on first
         * access to any StoragePaths field, so the ARouter provider lookup must succeed at that
         * moment. If an initializer throws, the first access fails with
         * ExceptionInInitializerError and every later access to the class fails too.
         */
        public static final String baseDir = StorageUtils.getFilesPath(
                ARouter.getInstance().navigation(IApplicationContextProvider.class).getContext()
        );
        /**
         * The context is looked up a second time through the same provider to get the cache root.
         */
        public static final String cacheRoot = StorageUtils.getCachePath(
                ARouter.getInstance().navigation(IApplicationContextProvider.class).getContext()
        );
        /**
         * Both subdirectories extend baseDir and end with a slash, so a file name can be
         * concatenated directly, e.g. htmlDir + "index.html".
         */
        public static final String htmlDir = baseDir + "/html/";
        public static final String tempDir = baseDir + "/temp/";
    }

    /**
     * 网络配置
     */
    public static class ApiVersions {
        /**
         * The prefixes are non-final, so the endpoint strings below are not compile-time
         * constants. They are built when ApiEndpoints initializes, and changing a prefix after
         * that leaves the endpoints already built on the old value.
         */
        public static String apiV1Prefix = "v1/";
        public static String apiV2Prefix = "v2/";
    }

    /**
     * Every value is a relative path with no scheme or host.
     */
    public static class ApiEndpoints {
        // 登录
        public static final String loginPhoneUrl = ApiVersions.apiV1Prefix + "login_phone/";
        // 验证码
        public static final String validateCodeUrl = ApiVersions.apiV1Prefix + "validateCode";
        // 首页列表
        public static final String homeListUrl = ApiVersions.apiV1Prefix + "home/list?";
        /**
         * homeListUrl, just above, ends in a question mark so query parameters follow it directly;
         * the home paths from here down take no suffix.
         */
        public static final String homeBannerUrl = ApiVersions.apiV1Prefix + "home/banner";
        public static final String channelsHomeUrl = ApiVersions.apiV1Prefix + "channels/home";
        public static final String homeShortcutUrl = ApiVersions.apiV1Prefix + "home/shortcut";
        public static final String homeActivityUrl = ApiVersions.apiV1Prefix + "home/activity";
        public static final String homeActivityGoodsUrl = ApiVersions.apiV1Prefix + "home/activity_goods";
        public static final String homeAdsUrl = ApiVersions.apiV1Prefix + "home/ads";
        // 通用配置
        public static final String commonConfigUrl = ApiVersions.apiV1Prefix + "config/common";
        // 商品
        public static final String goodsBaseUrl = ApiVersions.apiV2Prefix + "goods/";
        /**
         * Holds the same string as goodsPathUrl; ending in a slash, it expects a goods value or
         * sub-path appended.
         */
        public static final String goodsUrl = ApiVersions.apiV1Prefix + "goods/";
        // 订单相关
        public static final String orderUrl = ApiVersions.apiV1Prefix + "order";
        /**
         * The v2 counterpart of orderUrl; orderListUrl below holds the same string as orderUrl.
         */
        public static final String orderBaseUrl = ApiVersions.apiV2Prefix + "order";
        public static final String channelsGroupUrl = ApiVersions.apiV1Prefix + "channels/group/";
        /**
         * No trailing slash, unlike channelsGroupUrl just above, which expects a value appended.
         */
        public static final String channelsAllUrl = ApiVersions.apiV1Prefix + "channels/all";
        public static final String orderListUrl = ApiVersions.apiV1Prefix + "order";
        /**
         * Each %s form takes one value through String.format, e.g. String.format(orderSignUrl,
         * "123") gives v1/order/123/sign.
         */
        public static final String orderSignUrl = ApiVersions.apiV1Prefix + "order/%s/sign";
        public static final String orderDelaySignUrl = ApiVersions.apiV1Prefix + "order/%s/delaysign";
        public static final String orderCancelUrl = ApiVersions.apiV1Prefix + "order/%s/cancel";
        /**
         * Differs from orderCancelUrl only in its v2 prefix, giving v2/order/123/cancel for the
         * value 123.
         */
        public static final String orderCancelBaseUrl = ApiVersions.apiV2Prefix + "order/%s/cancel";
        public static final String orderUrgeUrl = ApiVersions.apiV1Prefix + "order/%s/urge";
        public static final String refundCategoryUrl = ApiVersions.apiV1Prefix + "refund_category";
        /**
         * The refund paths take the value placed after refund/, e.g. v1/refund/123/revoke.
         */
        public static final String refundRevokeUrl = ApiVersions.apiV1Prefix + "refund/%s/revoke";
        public static final String refundComplainUrl = ApiVersions.apiV1Prefix + "refund/%s/complain";
        public static final String orderDetailUrl = ApiVersions.apiV1Prefix + "order/%s";
        // 用户相关
        public static final String userMeUrl = ApiVersions.apiV1Prefix + "users/me";
        public static final String userProfileUrl = ApiVersions.apiV1Prefix + "users/profile";
        public static final String userBindUrl = ApiVersions.apiV1Prefix + "users/bind";
        public static final String userBindStatusUrl = ApiVersions.apiV1Prefix + "users/bind/status";
        /**
         * Same string as deviceIdentityUrl further down; both resolve to v1/device/id.
         */
        public static final String deviceIdUrl = ApiVersions.apiV1Prefix + "device/id";
        public static final String missionUsersUrl = ApiVersions.apiV1Prefix + "missions/users";
        public static final String mobileAuthVerifyUrl = ApiVersions.apiV1Prefix + "users/mobile/auth/verify";
        public static final String userMobileUrl = ApiVersions.apiV1Prefix + "users/mobile";
        public static final String userAvatarUrl = ApiVersions.apiV1Prefix + "users/profile/avatar";
        public static final String userBirthdayUrl = ApiVersions.apiV1Prefix + "users/profile/birthday";
        public static final String userLocationUrl = ApiVersions.apiV1Prefix + "users/profile/location";
        public static final String userGenderUrl = ApiVersions.apiV1Prefix + "users/profile/gender";
        public static final String userNicknameUrl = ApiVersions.apiV1Prefix + "users/profile/nickname";
        public static final String userSignatureUrl = ApiVersions.apiV1Prefix + "users/profile/signature";
        public static final String refreshTokenUrl = ApiVersions.apiV1Prefix + "users/refresh_token";
        public static final String loginUrl = ApiVersions.apiV1Prefix + "users/login";
        public static final String captchaPictureUrl = ApiVersions.apiV1Prefix + "captcha_picture";
        public static final String mobileGetCodeUrl = ApiVersions.apiV1Prefix + "users/mobile/get_code";
        public static final String mobileAuthGetCodeUrl = ApiVersions.apiV1Prefix + "users/mobile/auth/get_code";
        public static final String userAddressesUrl = ApiVersions.apiV1Prefix + "users/addresses";
        /**
         * Formats like the other order paths: the value 123 gives v1/order/123/refund.
         */
        public static final String orderRefundUrl = ApiVersions.apiV1Prefix + "order/%s/refund";
        /**
         * Identical to goodsUrl.
         */
        public static final String goodsPathUrl = ApiVersions.apiV1Prefix + "goods/";
        // 搜索
        public static final String searchUrl = ApiVersions.apiV1Prefix + "search";
        public static final String searchHintUrl = ApiVersions.apiV1Prefix + "search/hint";
        public static final String searchHotUrl = ApiVersions.apiV1Prefix + "search/hot";
        // 商场
        public static final String mallUrl = ApiVersions.apiV1Prefix + "mall/";
        public static final String mallBaseUrl = ApiVersions.apiV2Prefix + "mall/";
        public static final String orderCategoryUrl = ApiVersions.apiV1Prefix + "order_category";
        /**
         * The value 123 gives v1/order/123/review.
         */
        public static final String orderReviewUrl = ApiVersions.apiV1Prefix + "order/%s/review";
        // 收藏
        public static final String favoriteMallsUrl = ApiVersions.apiV1Prefix + "favorite/malls/list";
        public static final String favoriteGoodsUrl = ApiVersions.apiV1Prefix + "favorite/goods/list";
        public static final String favoriteMallIdsUrl = ApiVersions.apiV1Prefix + "favorite/malls/list/id";
        public static final String favoriteGoodsIdsUrl = ApiVersions.apiV1Prefix + "favorite/goods/list/id";
        /**
         * Both like paths take the value after like/ through String.format, e.g.
         * v1/favorite/goods/like/123.
         */
        public static final String favoriteGoodsLikeUrl = ApiVersions.apiV1Prefix + "favorite/goods/like/%s";
        public static final String favoriteMallLikeUrl = ApiVersions.apiV1Prefix + "favorite/malls/like/%s";
        // IM相关
        public static final String imLoginUrl = ApiVersions.apiV1Prefix + "im/login";
        public static final String imAccountsUrl = ApiVersions.apiV1Prefix + "im/accounts";
        public static final String userMallsUrl = ApiVersions.apiV1Prefix + "users/malls/list";
        /**
         * Takes one value through %s, giving v1/im/account/123 for 123.
         */
        public static final String imAccountUrl = ApiVersions.apiV1Prefix + "im/account/%s";
        // 升级相关
        public static final String androidUpgradeUrl = ApiVersions.apiV1Prefix + "upgrade/android";
        public static final String recommendUrl = ApiVersions.apiV1Prefix + "recommend";
        public static final String deviceIdentityUrl = ApiVersions.apiV1Prefix + "device/id";
        public static final String userActivitiesUrl = ApiVersions.apiV1Prefix + "users/activities";
        // 奖励相关
        public static final String surfGoodsRewardUrl = ApiVersions.apiV1Prefix + "reward_coins/surf_goods";
        public static final String inviteCodeUrl = ApiVersions.apiV1Prefix + "members/invite_code";
        public static final String memberBuyUrl = ApiVersions.apiV1Prefix + "members/buy";
        public static final String shareOrderReviewRewardUrl = ApiVersions.apiV1Prefix + "reward_coins/share_order_review";
        // 钱包相关
        public static final String walletDepositUrl = ApiVersions.apiV1Prefix + "wallets/deposit";
        public static final String walletExchangeUrl = ApiVersions.apiV1Prefix + "wallets/exchange";
        public static final String walletExchangeRateUrl = ApiVersions.apiV1Prefix + "wallets/exhange_rate";

        public static final String recommendGroupsUrl = ApiVersions.apiV1Prefix + "recommend/groups";
        // 优惠券相关
        public static final String userCouponUrl = ApiVersions.apiV1Prefix + "user_coupon";
        /**
         * The v2 counterpart of userCouponUrl; with no trailing slash, any appended value needs
         * its own separator.
         */
        public static final String userCouponBaseUrl = ApiVersions.apiV2Prefix + "user_coupon";
        // IM通知相关
        public static final String imNoticesDeleteUrl = ApiVersions.apiV1Prefix + "im/notices/delete";
        public static final String imNoticesUrl = ApiVersions.apiV1Prefix + "im/notices";
        public static final String userUnreadUrl = ApiVersions.apiV1Prefix + "users/unread";
        /**
         * Same string as userUnreadUrl.
         */
        public static final String userUnreadCountUrl = ApiVersions.apiV1Prefix + "users/unread";
        // 配置相关
        public static final String configResourceUrl = ApiVersions.apiV1Prefix + "config/resource";
        // 任务相关
        public static final String missionDeeplinkUrl = ApiVersions.apiV1Prefix + "missions/deeplink";
        /**
         * The value 123 gives v1/subject_group/list/123.
         */
        public static final String subjectGroupListUrl = ApiVersions.apiV1Prefix + "subject_group/list/%s";
        /**
         * The value 123 gives v1/goods/123/share_params.
         */
        public static final String goodsShareParamsUrl = ApiVersions.apiV1Prefix + "goods/%s/share_params";
    }
}
