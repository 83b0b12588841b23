/*
 * Static helpers that launch app screens, mostly by building an explicit Intent and starting it
 * from the caller's Context, and for the main screen through an ARouter route. Many put the
 * caller's report map under "base_activity_key". Where the Context may not be an Activity, several
 * add FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity from a non-Activity
 * context. The login helpers first check isLoggedIn and the activity stack kept by
 * LoginStateUtils, and openLogin and openLoginWithBack both reach openLoginForResult.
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
import com.brimevex.mall.activity.NotifyActivity;
import com.brimevex.mall.activity.PictureCodeActivity;
import com.brimevex.mall.activity.ShopDetailsActivity;
import com.brimevex.mall.business.channel.activity.ChannelDetailActivity;
import com.brimevex.mall.business.search.activity.SearchActivity;
import com.brimevex.mall.entity.ChannelDetailParam;
import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.UserInfoModel;
import com.report.ReportPage;
import com.report.ReportUtils;

import java.util.HashMap;
import java.util.Stack;

/********************************************************
 *      页面跳转统一管理器
 ********************************************************/
public class Navigator {

    /**
     * The splash activity is named by a string class name and gets url as its Intent data;
     * Uri.parse throws on a null url.
     */
    public static void openSplash(Context mContext, String url) {
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.brimevex.mall.SplashActivity");
        intent.setData(Uri.parse(url));
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * 打开主页面
     */
    public static void openMain(Activity activity, HashMap<String, String> map) {
        // The activity argument is not used: navigation() is called without a context, and the
        // overload below does the same.
        ARouter.getInstance()
                .build("/main/main")
                .withSerializable("base_activity_key", map)
                .navigation();
    }

    public static void openMain(Context context, HashMap<String, String> map) {
        ARouter.getInstance()
                .build("/main/main")
                .withSerializable("base_activity_key", map)
                .navigation();
    }

    /**
     * Goes to the login flow through openLogin, not to a home screen, with a page map built from
     * fromPage; it does nothing if the user is already logged in.
     */
    public static void openHomeWithPage(Context context, ReportPage fromPage) {
        openLogin(context, ReportUtils.buildPageMap(fromPage, null));
    }

    /**
     * 打开登录页面
     *
     * @param context 传入上下文
     */
    public static void openLogin(Context context, HashMap<String, String> map) {
        openLoginWithBack(context, map, null);
    }

    /**
     * 打开登录页面, 登录成功之后可回调
     *
     * @param context 传入上下文
     */
    public static void openLoginWithBack(Context context, HashMap<String, String> map, Intent intent) {
        // requestCode -1 selects plain startActivity, and a null event point adds no "extra".
        openLoginForResult(context, map, intent, -1, null);
    }

    /**
     * 打开登录页面, 登录成功之后可回调
     *
     * @param context         传入上下文
     * @param requestCode     请求码，若为-1，以 startActivity 方式启动，否则以 startActivityForResult 方式启动
     * @param newKVEventPoint 埋点参数，由外部传入，直接记录即可
     */
    public static void openLoginForResult(Context context, HashMap<String, String> map, Intent intent, int requestCode, String newKVEventPoint) {
        // If the user is already logged in, nothing is launched, and a caller waiting on
        // requestCode gets no result.
        if (isLoggedIn()) {
            return;
        }
        Stack<Activity> activityStack = LoginStateUtils.getActivityStack();
        // With no tracked activity, or a null context, the call is dropped silently.
        if (context == null || CollectionUtils.isEmpty(activityStack) || activityStack.size() == 0) {
            return;
        }
        Intent i = new Intent();
        i.setClass(context, LoginActivity.class);
        // Computed once because it decides both the new-task flag and whether
        // startActivityForResult, an Activity method, can be used.
        boolean byActivityContext = context instanceof Activity;
        if (!byActivityContext) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent != null) {
            // The caller's Intent is nested under "login_back"; with null nothing is added.
            i.putExtra("login_back", intent);
        }
        i.putExtra("base_activity_key", map);
        if (!TextUtils.isEmpty(newKVEventPoint)) {
            i.putExtra("extra", newKVEventPoint);
        }
        // requestCode only takes effect with an Activity context. For example, a Service context
        // with code 100 gets NEW_TASK and plain startActivity, and the code is dropped.
        if (byActivityContext) {
            if (requestCode != -1) {
                ((Activity) context).startActivityForResult(i, requestCode);
            } else {
                context.startActivity(i);
            }
        } else {
            context.startActivity(i);
        }
    }

    /**
     * 打开手机号登录页面
     *
     * @param context         传入上下文
     * @param newKVEventPoint 跳转来源
     * @param hideWxLogin     是否隐藏微信登录
     */
    public static void openPhoneLogin(Context context, String newKVEventPoint, String hideWxLogin, ReportPage fromPage) {
        // Delegates with a null phone number, so no phoneNumber extra is set.
        openPhoneLogin(context, newKVEventPoint, hideWxLogin, fromPage, null);
    }

    /**
     * 打开手机号登录页面
     *
     * @param context         传入上下文
     * @param newKVEventPoint 跳转来源
     * @param hideWxLogin     是否隐藏微信登录
     * @param phoneNumber     手机号码
     */
    public static void openPhoneLogin(Context context, String newKVEventPoint, String hideWxLogin, ReportPage fromPage, String phoneNumber) {
        if (context == null) {
            return;
        }
        // Each optional extra is added only when non-empty; no NEW_TASK flag is set here, whatever
        // the Context type.
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        if (!TextUtils.isEmpty(newKVEventPoint)) {
            intent.putExtra("extra", newKVEventPoint);
        }
        if (!TextUtils.isEmpty(hideWxLogin)) {
            intent.putExtra("hideWeChat", hideWxLogin);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("phoneNumber", phoneNumber);
        }
        // The page map from fromPage is added on every call, unlike openLoginAndReturn, which
        // skips it for a null page.
        intent.putExtra("base_activity_key", ReportUtils.buildPageMap(fromPage, null));
        context.startActivity(intent);
    }

    /**
     * 打开登录页面，登录成功后跳回登录前页面或者跳转指定页面
     *
     * @param context Context
     * @param intent  指定就是带指定回跳
     */
    public static void toLogin(Context context, ReportPage fromPage) {
        // A null return intent leaves "login_back" unset.
        openLoginAndReturn(context, null, fromPage);
    }

    /**
     * Same guards as openLoginForResult, but it always uses plain startActivity and adds no
     * event-point extra.
     */
    public static void openLoginAndReturn(Context context, @Nullable Intent intent, ReportPage fromPage) {
        if (isLoggedIn()) {
            return;
        }
        Stack<Activity> activityStack = LoginStateUtils.getActivityStack();
        if (context == null || CollectionUtils.isEmpty(activityStack) || activityStack.size() == 0) {
            return;
        }
        Intent i = new Intent();
        i.setClass(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (fromPage != null) {
            i.putExtra("base_activity_key", ReportUtils.buildPageMap(fromPage, null));
        }
        if (intent != null) {
            i.putExtra("login_back", intent);
        }
        context.startActivity(i);
    }

    /**
     * 搜索页面
     *
     * @param keyword 搜索关键字
     */
    public static void openSearch(Context context, String keyword, HashMap<String, String> map) {
        // A null context is ignored; the keyword and map go straight to SearchActivity.launch.
        if (context == null) {
            return;
        }
        SearchActivity.launch(context, keyword, map);
    }

    /**
     * 打开验证码页面
     */
    public static void openPictureCode(Activity activity, String mobile, boolean isT, int intentFrom) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureCodeActivity.class);
        intent.putExtra("user_mobile", mobile);
        intent.putExtra("intent", intentFrom);
        intent.putExtra("is_login", isT);
        // "source_page" is added only when the activity itself implements ReportPage; isT goes
        // under "is_login" and intentFrom under "intent".
        if (activity instanceof ReportPage) {
            intent.putExtra("source_page", ReportUtils.buildSourcePage((ReportPage)activity));
        }
        activity.startActivity(intent);
    }

    public static void openGroupOrders(Activity activity) {
        if (activity == null) {
            return;
        }
        // When ClickFilter.isFiltered(350) returns true, the tap is swallowed and nothing opens.
        if (!ClickFilter.isFiltered(350)) {
            Intent intent = new Intent(activity, DetailsGroupOrdersActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openGroupOrderConfirm(Activity activity, GroupOrdersEntity.GroupOrdersItem groupOrdersItem) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DetailsGroupOrdersConfirmActivity.class);
        intent.putExtra("group_orders_item", groupOrdersItem);
        activity.startActivity(intent);
    }

    public static void openChannelDetail(Activity activity, ChannelDetailParam channelDetailParam, HashMap<String, String> map) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChannelDetailActivity.class);
        intent.putExtra("channelDetailParam", channelDetailParam);
        intent.putExtra("base_activity_key", map);
        activity.startActivity(intent);
    }

    /**
     * 打开店铺详情页面
     */
    public static void openShopDetails(Activity activity, boolean isFromWebShop, long mallId, HashMap<String, String> map) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ShopDetailsActivity.class);
        // mall_id is put as a long, so the receiving side must read it with a long getter.
        intent.putExtra("is_from_web_shop", isFromWebShop);
        intent.putExtra("base_activity_key", map);
        intent.putExtra("mall_id", mallId);
        activity.startActivity(intent);
    }

    public static void openAssess(Context context, String id, String goodsId, String append, HashMap<String, String> map) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AssessActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Keys are the names of the ExtraCode constants id, goodsID and append, so renaming a
        // constant changes the key.
        intent.putExtra(AssessActivity.ExtraCode.id.name(), id);
        intent.putExtra(AssessActivity.ExtraCode.goodsID.name(), goodsId);
        intent.putExtra("base_activity_key", map);
        intent.putExtra(AssessActivity.ExtraCode.append.name(), append);
        context.startActivity(intent);
    }

    /**
     * There is no null check and no NEW_TASK flag here; a null mContext throws when the Intent is
     * built.
     */
    public static void openNotify(Context mContext){
        Intent intent = new Intent(mContext, NotifyActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 判断用户是否已经登录
     *
     * @return true:已登录
     */
    public static boolean isLoggedIn() {
        // Needs both a cached user profile and the token model's login flag; either one alone
        // counts as logged out.
        return UserInfoModel.getInstance().getUserProfile() != null && LoginAndRefreshTokenModel.getInstance().getIsLogin();
    }
}
