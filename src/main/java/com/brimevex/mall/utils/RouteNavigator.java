/*
 * Starts app screens either through explicit Intents or through ARouter, and attaches the extras
 * each target reads, most often the tracking map under "base_activity_key". The login entry points
 * funnel into openLoginForResult or openLoginWithBack. Both of those first consult isLoggedIn and
 * the shared ActivityStack, and do nothing when the user is logged in or no activity is tracked.
 * When the caller passes a Context that is not an Activity, many methods add
 * FLAG_ACTIVITY_NEW_TASK before starting. Methods that check for a null context or activity return
 * without navigating.
 */
package com.brimevex.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.activity.AssessActivity;
import com.brimevex.mall.activity.DetailsGroupOrdersActivity;
import com.brimevex.mall.activity.DetailsGroupOrdersConfirmActivity;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.activity.LoginPhoneActivity;
import com.brimevex.mall.activity.LoginQuicklyPhoneActivity;
import com.brimevex.mall.activity.NotifyActivity;
import com.brimevex.mall.activity.PictureCodeActivity;
import com.brimevex.mall.activity.ShopDetailsActivity;
import com.brimevex.mall.business.channel.activity.ChannelDetailActivity;
import com.brimevex.mall.business.search.activity.SearchActivity;
import com.brimevex.mall.entity.ChannelDetailParam;
import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.UserInfoModel;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.HashMap;
import java.util.Stack;

/**
 * 页面导航路由
 */

public class RouteNavigator {

    /**
     * 打开启动页
     */
    public static void openSplash(Context context, String uri) {
        // The target is named by a class-name string rather than a class literal, and the uri
        // string becomes the Intent data for the splash screen to read.
        Intent intent = new Intent();
        intent.setClassName(context, "com.brimevex.mall.SplashActivity");
        intent.setData(Uri.parse(uri));
        // Starting an activity from a Context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, otherwise Android throws at startActivity.
        if (!(context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开首页
     */
    public static void openMainPage(Activity activity, HashMap<String, String> appIdMap) {
        // Builds the ARouter path "/main/main" and carries appIdMap as a Serializable under
        // "base_activity_key", the same key the Intent-based methods here use for the tracking
        // map.
        ARouter.getInstance()
                .build("/main/main")
                .withSerializable("base_activity_key", appIdMap)
                .navigation();
    }

    /**
     * 打开首页
     */
    public static void openMainPage(Context context, HashMap<String, String> appIdMap) {
        // Uses the same route and extra as the Activity overload, and ARouter performs the
        // navigation.
        ARouter.getInstance()
                .build("/main/main")
                .withSerializable("base_activity_key", appIdMap)
                .navigation();
    }


    /**
     * 打开登录页
     */
    public static void openLoginRequiredWithReport(Context context, ReportPage reportPage) {
        // Converts the report page into its tracking map through AppIdResolver, with null as the
        // second argument, before delegating.
        openLoginRequired(context, AppIdResolver.getAppIdMap(reportPage, null));
    }

    /**
     * 打开登录页
     */
    public static void openLoginRequired(Context context, HashMap<String, String> appIdMap) {
        // Passes null, so no "login_back" extra is attached.
        openLoginRequired(context, appIdMap, null);
    }

    /**
     * 打开登录页
     */
    public static void openLoginRequired(Context context, HashMap<String, String> appIdMap, Intent backIntent) {
        // Passing -1 as requestCode makes openLoginForResult use plain startActivity, so no result
        // comes back to the caller.
        openLoginForResult(context, appIdMap, backIntent, -1, null);
    }

    /**
     * 打开登录页，可指定返回页；requestCode 为 -1 时不等待结果
     */
    public static void openLoginForResult(Context context, HashMap<String, String> appIdMap, Intent backIntent, int requestCode, String extra) {

        // A user who is already logged in never sees the login screen, and the caller gets no
        // callback in that case.
        if (isLoggedIn()) return;

        // The login screen is only started while ActivityStack holds at least one activity; an
        // empty stack reported by CollectionUtils or a size of zero ends the call, as does a null
        // context.
        Stack<Activity> activityStack = ActivityStack.getStack();
        if (context == null || CollectionUtils.isEmpty(activityStack) || activityStack.size() == 0) {
            return;
        }

        Intent intent = new Intent(context, LoginActivity.class);
        // Computed once because it decides both the NEW_TASK flag and whether
        // startActivityForResult is possible.
        boolean isActivity = context instanceof Activity;

        if (!isActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (backIntent != null) {
            // The return Intent travels as a Parcelable extra under "login_back" for the login
            // screen to use.
            intent.putExtra("login_back", backIntent);
        }

        intent.putExtra("base_activity_key", appIdMap);
        // A null or empty extra is omitted instead of being stored as an empty value.
        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra("extra", extra);
        }

        // Only an Activity can receive a result, so a context that is not an Activity always uses
        // startActivity and any requestCode is ignored there. Example: requestCode 100 with an
        // Activity leads to startActivityForResult(intent, 100); with the application context it
        // leads to a plain start with NEW_TASK.
        if (isActivity) {

            if (requestCode != -1) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Forwards all arguments unchanged to openLoginForResult.
     */
    public static void openLogin(Context context, HashMap<String, String> appIdMap, Intent backIntent, int requestCode, String extra) {
        openLoginForResult(context, appIdMap, backIntent, requestCode, extra);
    }

    /**
     * Forwards to the five-argument openPhoneLogin.
     */
    public static void openLoginWithOptions(Context context, String logToken, String code, ReportPage reportPage, String phoneNo) {
        openPhoneLogin(context, logToken, code, reportPage, phoneNo);
    }

    /**
     * 打开手机号登录页
     */
    public static void openPhoneLogin(Context context, String logToken, String code, ReportPage reportPage) {
        // Passes null for phoneNo, so no "phoneNumber" extra is added.
        openPhoneLogin(context, logToken, code, reportPage, null);
    }

    /**
     * 打开手机号登录页，可预填手机号
     */
    public static void openPhoneLogin(Context context, String logToken, String code, ReportPage reportPage, String phoneNo) {

        // Unlike openLoginForResult, this method runs no isLoggedIn or ActivityStack check; only a
        // null context stops it.
        if (context == null) return;

        Intent intent = new Intent(context, LoginPhoneActivity.class);

        // Each optional value is added only when it is non-empty. logToken is stored under "extra"
        // and code under "hideWeChat", and the receiving screen must read those keys.
        if (!TextUtils.isEmpty(logToken)) {
            intent.putExtra("extra", logToken);
        }
        if (!TextUtils.isEmpty(code)) {
            intent.putExtra("hideWeChat", code);
        }
        if (!TextUtils.isEmpty(phoneNo)) {
            intent.putExtra("phoneNumber", phoneNo);
        }

        // The tracking map is always attached, built from reportPage.
        HashMap<String, String> appIdMap = AppIdResolver.getAppIdMap(reportPage, null);
        intent.putExtra("base_activity_key", appIdMap);

        context.startActivity(intent);
    }

    /**
     * 打开一键登录页
     */
    public static void openQuickLogin(Context context, ReportPage reportPage) {


        // Only a null context stops the call, and the tracking map built from reportPage is always
        // attached.
        if (context == null) return;

        Intent intent = new Intent(context, LoginQuicklyPhoneActivity.class);
        HashMap<String, String> appIdMap = AppIdResolver.getAppIdMap(reportPage, null);
        intent.putExtra("base_activity_key", appIdMap);
        context.startActivity(intent);

    }

    /**
     * 打开登录页，可指定返回页
     */
    public static void openLoginWithBack(Context context, @Nullable Intent backIntent, ReportPage reportPage) {
        // Uses the same guards as openLoginForResult: being logged in, a null context or an empty
        // ActivityStack ends the call with no navigation.
        if (isLoggedIn()) return;

        Stack<Activity> activityStack = ActivityStack.getStack();
        if (context == null || CollectionUtils.isEmpty(activityStack) || activityStack.size() == 0) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        HashMap<String, String> appIdMap;

        // With a null reportPage no "base_activity_key" extra is written at all, whereas
        // openLoginForResult always writes that key.
        if (reportPage != null) {
            appIdMap = AppIdResolver.getAppIdMap(reportPage, null);
            intent.putExtra("base_activity_key", appIdMap);
        }

        if (backIntent != null) {
            intent.putExtra("login_back", backIntent);
        }
        // Always started with startActivity, so no result is returned to the caller.
        context.startActivity(intent);
    }


    /**
     * 打开搜索页面
     *
     * @param key      搜索关键字
     * @param appIdMap 上个页面的埋点
     */
    public static void openSearch(Context context, String key, HashMap<String, String> appIdMap) {

        if (context == null) return;
        // SearchActivity.launch builds the Intent from key and appIdMap.
        SearchActivity.launch(context, key, appIdMap);
    }

    /**
     * 打开图形认证
     *
     * @param activity   当前activity
     * @param phone      待验证手机号
     * @param isLogin    是否需要登录
     * @param intentType 验证用途
     */
    public static void openPictureCode(Activity activity, String phone, boolean isLogin, int intentType) {

        if (activity == null) return;

        Intent intent = new Intent(activity, PictureCodeActivity.class);
        intent.putExtra("user_mobile", phone);
        intent.putExtra("intent", intentType);
        intent.putExtra("is_login", isLogin);
        // "source_page" is only added when the launching activity also implements ReportPage;
        // otherwise the extra is absent.
        if (activity instanceof ReportPage) {
            intent.putExtra("source_page", AppIdResolver.getSourcePage((ReportPage) activity));
        }
        activity.startActivity(intent);
    }

    /**
     * 打开拼团参团页
     */
    public static void openGroupOrders(Activity activity) {

        if (activity == null) return;

        // The screen starts only when ClickThrottleUtils.isFastClick(350L) returns false; a call
        // judged a fast click does nothing.
        if (!ClickThrottleUtils.isFastClick(350L)) {
            activity.startActivity(new Intent(activity, DetailsGroupOrdersActivity.class));
        }
    }

    /**
     * 打开拼团确认页
     */
    public static void openGroupOrdersConfirm(Activity activity, GroupOrdersEntity.GroupOrdersItem groupOrderItem) {

        if (activity == null) return;

        Intent intent = new Intent(activity, DetailsGroupOrdersConfirmActivity.class);
        // The item is passed to putExtra, so GroupOrdersItem must be Serializable or Parcelable
        // for this call to compile.
        intent.putExtra("group_orders_item", groupOrderItem);
        activity.startActivity(intent);
    }

    /**
     * 打开频道详情页
     */
    public static void openChannelDetail(Activity activity, ChannelDetailParam channelDetailParam, HashMap<String, String> appIdMap) {

        if (activity == null) return;
        Intent intent = new Intent(activity, ChannelDetailActivity.class);
        // The ChannelDetailParam goes under "channelDetailParam", beside the tracking map.
        intent.putExtra("channelDetailParam", channelDetailParam);
        intent.putExtra("base_activity_key", appIdMap);

        activity.startActivity(intent);
    }

    /**
     * 打开店铺宝贝页面
     */
    public static void openShopDetails(Activity activity, boolean isFromWebShop, long mallId, HashMap<String, String> appIdMap) {

        if (activity == null) return;

        Intent intent = new Intent(activity, ShopDetailsActivity.class);
        intent.putExtra("is_from_web_shop", isFromWebShop);
        intent.putExtra("base_activity_key", appIdMap);
        // mallId is stored as a long extra, so the receiver must read it with a long getter.
        intent.putExtra("mall_id", mallId);
        activity.startActivity(intent);
    }

    /**
     * 打开购后评价
     */
    public static void openAssess(Context context, String orderId, String goodsId, String append, HashMap<String, String> appIdMap) {

        if (context == null) return;

        Intent intent = new Intent(context, AssessActivity.class);
        boolean isActivity = context instanceof Activity;

        if (!isActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The keys come from the ExtraCode enum constant names in AssessActivity, so renaming a
        // constant changes the extra key on both sides.
        intent.putExtra(AssessActivity.ExtraCode.id.name(), orderId);
        intent.putExtra(AssessActivity.ExtraCode.goodsID.name(), goodsId);
        intent.putExtra("base_activity_key", appIdMap);
        intent.putExtra(AssessActivity.ExtraCode.append.name(), append);

        context.startActivity(intent);
    }


    /**
     * 消息中心
     */
    public static void openNotify(Context context) {
        // There is no null check here, so context must be non-null.
        context.startActivity(new Intent(context, NotifyActivity.class));
    }


    /**
     * 是否已登录
     */
    public static boolean isLoggedIn() {
        UserInfoModel userInfoModel = UserInfoModel.getInstance();
        // Both conditions are required: a stored user profile and the login flag from
        // LoginAndRefreshTokenModel. If either is missing, the user counts as not logged in.
        return userInfoModel.getUserProfile() != null && LoginAndRefreshTokenModel.getInstance().getIsLogin();
    }


}
