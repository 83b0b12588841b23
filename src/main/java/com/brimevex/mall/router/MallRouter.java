/*
 * Turns named link routes into screen launches: each static handler is tied by its @Router
 * annotation to route names and the string parameters it accepts, and receives the link's
 * parameters as a Bundle. Most handlers convert that Bundle with ReportUtils.bundleToMap into a
 * page-info map and pass it on, either under "base_activity_key" or to an intent factory. They
 * then start the screen through startIntent or by ARouter path. Some handlers check login state
 * first and go through a login page, and two post a delayed broadcast to the main screen with a
 * "what" code. Several write "key_param" into the Bundle before converting it, so the map carries
 * it only because that write comes first.
 */
package com.brimevex.mall.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.JsonSyntaxException;
import com.brinotia.im.BrinotiaIMModel;
import com.brimevex.mall.activity.CheckedAreaDialogActivity;
import com.brimevex.mall.activity.MyCollectActivity;
import com.brimevex.mall.activity.ReportActivity;
import com.brimevex.mall.business.order.search.SearchOrderActivity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.entity.webview.GotoNativeEntity;
import com.brimevex.mall.im.activity.ChatJumpMiddleWare;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.store.StoreDetailActivity;
import com.brimevex.mall.utils.ActivityIntents;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LoginStateUtils;
import com.brimevex.mall.utils.Navigator;
import com.report.ReportUtils;
import com.obvelia.base.utils.MapUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * 路由表
 */

public class MallRouter {
    /**
     * Holds no state; every handler is static and works only on the Context and Bundle it is
     * given.
     */
    public MallRouter() {
    }

    @Router(value = {"shopping_cart"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "ref_pos_id"})
    public static void openShoppingCart(Context context, Bundle bundle) {
        // A logged-in user goes straight to the cart by ARouter path; checkedSkus is forwarded as
        // is, so it is null when the link has none.
        if (LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
            ARouter.getInstance().build("/main/shopping_cart")
                    .withSerializable("base_activity_key", ReportUtils.bundleToMap(bundle))
                    .withString("checkedSkus", bundle.getString("checkedSkus"))
                    .navigation();
        } else {
            try {
                // The cart class is loaded by name so an intent for it can be handed to the login
                // page as the screen to return to. Any failure here, such as the class not being
                // found, is printed and nothing opens.
                final Class shopCartClass = Class.forName("com.brimevex.mall.business.shoppingcar.ShoppingCarActivity");
                Intent intent = new Intent(context, shopCartClass);
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // throws on Android, so the flag is added only in that case.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Navigator.openLoginWithBack(context, ReportUtils.bundleToMap(bundle), intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Router(value = {"search"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "ref_pos_id", "keyword"})
    public static void openSearch(Context context, Bundle bundle) {
        // The keyword is null when the link does not carry one.
        Navigator.openSearch(context, bundle.getString("keyword"), ReportUtils.bundleToMap(bundle));
    }

    @Router(value = {"goods"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "ref_pos_id", "id"})
    public static void openGoods(Context context, Bundle bundle) {
        // The id is copied into key_param before bundleToMap runs, so the page-info map built on
        // the next line includes it.
        bundle.putString("key_param", bundle.getString("id"));
        Intent intent = ActivityIntents.createGoodsDetailIntent(context, bundle.getString("id"), ReportUtils.bundleToMap(bundle));
        // Each extra whose key starts with "_p_" is copied as a string. For example, "_p_from"
        // holding 5 becomes "5", and a null value becomes the text "null" through String.valueOf.
        for (String key : bundle.keySet()
                ) {
            if (key != null && key.startsWith("_p_")) {
                intent.putExtra(key, String.valueOf(bundle.get(key)));
            }
        }
        // skuId is added only when present and is always turned into a string, so a numeric 123
        // arrives as "123".
        if (bundle.get("skuId") != null) {
            intent.putExtra("skuId", String.valueOf(bundle.get("skuId")));
        }
        // goodsData is not among the declared params and is null when absent.
        intent.putExtra("goodsData", bundle.getString("goodsData"));
        startIntent(context, intent);
    }

    @Router(value = {"malls", "mall"}, stringParams = {
            "ref_key_param",
            "ref_page_name",
            "ref_page_id",
            "ref_pos_id",
            "id",
            "isFromWebShop", "shopInfoEntity"})
    public static void openMall(Context context, Bundle bundle) {
        // storeId stays 0 when id is missing or not a number. Both "" and "abc" throw
        // NumberFormatException, which is caught here.
        long storeId = 0;
        try {
            storeId = Long.parseLong(bundle.getString("id", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Boolean isFromWebShop = null;
        try {
            if (!TextUtils.isEmpty(bundle.getString("isFromWebShop"))) {
                isFromWebShop = Boolean.parseBoolean(bundle.getString("isFromWebShop"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShopInfoEntity shopInfoEntity = null;
        try {
            // A malformed shopInfoEntity JSON is caught and leaves the entity null.
            shopInfoEntity = JsonUtils.fromJson(bundle.getString("shopInfoEntity"), ShopInfoEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // key_param is set from the parsed storeId, not from the raw id, so an invalid id is
        // reported as "0".
        bundle.putString("key_param", storeId + "");
        Intent intent = StoreDetailActivity.createIntent(context, storeId, shopInfoEntity, ReportUtils.bundleToMap(bundle));

        // Same "_p_" pass-through as openGoods, applied to the store intent after it is built.
        for (String key : bundle.keySet()
                ) {
            if (key != null && key.startsWith("_p_")) {
                intent.putExtra(key, String.valueOf(bundle.get(key)));
            }
        }
        startIntent(context, intent);
    }

    @Router(value = {"channels", "channel"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "ref_pos_id", "id"})
    public static void openChannel(Context context, Bundle bundle) {
        // The raw id is used both as key_param and as the channel id; it may be null.
        bundle.putString("key_param", bundle.getString("id"));
        startIntent(context, ActivityIntents.createChannelDetailIntent(context, bundle.getString("id"), ReportUtils.bundleToMap(bundle)));
    }


    @Router(value = {"subject_group"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "ref_pos_id", "id"})
    public static void openSubjectGroup(Context context, Bundle bundle) {
        bundle.putString("key_param", bundle.getString("id"));
        Intent intent = ActivityIntents.createTopicIntent(context, bundle.getString("id"), ReportUtils.bundleToMap(bundle));
        // coupon_id is not a declared param, so it reaches the topic screen as null unless the
        // Bundle already holds it.
        intent.putExtra("coupon_id", bundle.getString("coupon_id"));
        startIntent(context, intent);
    }

    @Router(value = {"chat_list"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "ref_pos_id", "id"})
    public static void openChatList(Context context, Bundle bundle) {
        // A login state of 0 opens the login page. The broadcast below is still scheduled either
        // way.
        if (LoginStateUtils.getLoginState() == 0) {
            Navigator.openLogin(context, ReportUtils.bundleToMap(bundle));
        }

        LoginStateUtils.checkLoginState();
        // After 100 ms on the main looper, a broadcast with action "MainActivity" and what 10002
        // carries the referring page fields to any receiver of that action.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both values are captured by the Runnable, so they are checked again when it
                // runs.
                if (context == null || bundle == null) {
                    return;
                }
                Intent intent = new Intent("MainActivity");
                GotoNativeEntity gotoNativeEntity = new GotoNativeEntity();
                gotoNativeEntity.ref_page_name = bundle.getString("ref_page_name");
                gotoNativeEntity.ref_page_id = bundle.getString("ref_page_id");
                gotoNativeEntity.ref_key_param = bundle.getString("ref_key_param");

                intent.putExtra("goto_native", gotoNativeEntity);
                intent.putExtra("what", 10002);
                context.sendBroadcast(intent);
            }
        }, 100);
    }

    @Router(value = {"chat_shop"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openChatShop(Context context, Bundle bundle) {
        HashMap<String, String> info = ReportUtils.bundleToMap(bundle);
        // Login state 0 opens the login page first; the chat jump below is attempted regardless.
        if (LoginStateUtils.getLoginState() == 0) {
            Navigator.openLogin(context, info);
        }

        // The chat target comes entirely from the Bundle's params; any exception from the
        // middleware is printed and swallowed.
        try {
            ChatJumpMiddleWare.getInstance().with(context)
                    .withParamMap(ChatJumpMiddleWare.ChatParamBuilder.getInstance()
                            .getParamsFromBundle(bundle))
                    .gotoChatAccordingToParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Router(value = {"http://chat.lujian2.cn/chatmengtuikefu.html"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openChatKefu(Context context, Bundle bundle) {
        // The login state is read once, before the page-info map is built.
        int loginState = LoginStateUtils.getLoginState();
        HashMap<String, String> info = ReportUtils.bundleToMap(bundle);

        if (loginState == 0) {
            Navigator.openLogin(context, info);
        }
        // Two parameter maps are supplied in order: fixed customer-service ids first, then the
        // Bundle's params. How they combine is decided by ChatJumpMiddleWare. Unlike openChatShop,
        // exceptions here are not caught.
        ChatJumpMiddleWare.getInstance().with(context)
                .withParamMap(ChatJumpMiddleWare.ChatParamBuilder.getInstance()
                        .withMallId(BrinotiaIMModel.getInstance().getGuanFangIMCSId())
                        .withTargetIMId("kefuchannelimid_891293")
                        .build()).withParamMap(ChatJumpMiddleWare.ChatParamBuilder.getInstance()
                .getParamsFromBundle(bundle))
                .withPageInfoMap(info)
                .gotoChat();
    }

    /**
     * The main screen (one in its task) on the tab pageIndex, with the link push_schema to open
     * once it has started; without a pageIndex it stays on its tab.
     */
    @Router(value = {"main"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "pageIndex", "push_schema"})
    public static void openMain(Context context, Bundle bundle) {
        // The referring info and push_schema are attached before the tab index, which is optional.
        Postcard main = ARouter.getInstance().build("/main/main")
                .withSerializable("base_activity_key", ReportUtils.bundleToMap(bundle))
                .withString("push_schema", bundle.getString("push_schema"));
        try {
            // Integer.parseInt(null) throws NumberFormatException, so a missing pageIndex also
            // lands in the catch. For example, "2" selects tab 2, while "x" or no value leaves the
            // tab unset.
            main.withInt("pageIndex", Integer.parseInt(bundle.getString("pageIndex")));
        } catch (NumberFormatException e) {
            // no tab given
        }
        // Navigation uses the caller's context, unlike most other ARouter calls here.
        main.navigation(context);
    }

    @Router(value = {"person"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openPerson(Context context, Bundle bundle) {
        HashMap<String, String> info = ReportUtils.bundleToMap(bundle);

        // The main screen is opened first. After 100 ms a broadcast with what 10027 and the
        // referring fields is sent to receivers of the "MainActivity" action.
        LoginStateUtils.checkLoginState();
        ARouter.getInstance().build("/main/main")
                .withSerializable("base_activity_key", info)
                .navigation();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same re-check as in openChatList, because the Runnable runs later.
                if (context == null || bundle == null) {
                    return;
                }
                Intent intent = new Intent("MainActivity");

                GotoNativeEntity gotoNativeEntity = new GotoNativeEntity();
                gotoNativeEntity.ref_page_name = bundle.getString("ref_page_name");
                gotoNativeEntity.ref_page_id = bundle.getString("ref_page_id");
                gotoNativeEntity.ref_key_param = bundle.getString("ref_key_param");

                intent.putExtra("goto_native", gotoNativeEntity);
                intent.putExtra("what", 10027);
                context.sendBroadcast(intent);
            }
        }, 100);
    }


    @Router(value = {"my_order"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "id"})
    public static void openMyOrder(Context context, Bundle bundle) {
        // The id selects the starting tab of the order list. For example, "3" gives 3, while a
        // missing or non-numeric id keeps 0 because any exception is ignored.
        int currentItem = 0;
        try {
            currentItem = Integer.valueOf(bundle.getString("id", ""));
        } catch (Exception e) {
        }
        // key_param gets the raw id string, not the parsed tab, so it is null when id is absent.
        bundle.putString("key_param", bundle.getString("id"));
        startIntent(context, ActivityIntents.createOrderMineIntent(context, currentItem, ReportUtils.bundleToMap(bundle)));
    }

    @Router(value = {"person_info"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openPersonInfo(Context context, Bundle bundle) {
        startIntent(context, ActivityIntents.createUserInfoIntent(context, ReportUtils.bundleToMap(bundle)));
    }

    @Router(value = {"setting"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openSetting(Context context, Bundle bundle) {
        startIntent(context, ActivityIntents.createSettingIntent(context, ReportUtils.bundleToMap(bundle)));
    }

    @Router(value = {"search_order"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openSearchOrder(Context context, Bundle bundle) {
        // This screen is built directly rather than by an ActivityIntents factory, so the
        // page-info map is attached here by hand.
        Intent intent = new Intent(context, SearchOrderActivity.class);
        intent.putExtra("base_activity_key", ReportUtils.bundleToMap(bundle));
        startIntent(context, intent);
    }

    @Router(value = {"collect"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openCollect(Context context, Bundle bundle) {
        // The collection list opens on its goods type.
        startIntent(context, ActivityIntents.createMyCollectIntent(context, MyCollectActivity.TYPE.goods, ReportUtils.bundleToMap(bundle)));
    }

    @Router(value = {"person_mall_collection"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openPersonMallCollection(Context context, Bundle bundle) {
        startIntent(context, ActivityIntents.createMyAttentionIntent(context, ReportUtils.bundleToMap(bundle)));
    }

    @Router(value = {"addresses"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openAddresses(Context context, Bundle bundle) {
        startIntent(context, ActivityIntents.createCheckedAreaIntent(context, ReportUtils.bundleToMap(bundle)));
    }

    /** The address form (CheckedAreaDialogActivity) with the link's params; with a requestCode it answers the opening page. */
    @Router(value = {"edit_address"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "INTENT_MODE_TYPE", "INTENT_MODIFY_BEAN", "requestCode"})
    public static void openEditAddress(Context context, Bundle bundle) {
        // Every Bundle entry is copied as an extra, including INTENT_MODE_TYPE and
        // INTENT_MODIFY_BEAN, and the page-info map is added on top.
        Intent intent = new Intent(context, CheckedAreaDialogActivity.class).putExtras(bundle);
        intent.putExtra("base_activity_key", ReportUtils.bundleToMap(bundle));
        // A result is requested only when the caller is an Activity and requestCode is non-empty.
        // For example, "101" starts the form for result 101. Any other case opens it through
        // startIntent with no result returned.
        if (context instanceof Activity && !TextUtils.isEmpty(bundle.getString("requestCode"))) {
            ((Activity) context).startActivityForResult(intent, Integer.parseInt(bundle.getString("requestCode")));
        } else {
            startIntent(context, intent);
        }
    }

    @Router(value = {"person_history"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openPersonHistory(Context context, Bundle bundle) {
        startIntent(context, ActivityIntents.createHistoryIntent(context, ReportUtils.bundleToMap(bundle)));
    }

    @Router(value = {"tiered"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openTiered(Context context, Bundle bundle) {
        // id and serie_id are read even though they are not declared params, so they are null
        // unless the Bundle holds them.
        ARouter.getInstance().build("/main/newgoods")
                .withSerializable("base_activity_key", ReportUtils.bundleToMap(bundle))
                .withString("id", bundle.getString("id"))
                .withString("serie_id", bundle.getString("serie_id"))
                .navigation();
    }

    @Router(value = {"goods_assess"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openGoodsAssess(Context context, Bundle bundle) {
        // The link's goods_Id is passed under the key goodsID.
        ARouter.getInstance().build("/main/assessgoods")
                .withSerializable("base_activity_key", ReportUtils.bundleToMap(bundle))
                .withString("id", bundle.getString("id"))
                .withString("goodsID", bundle.getString("goods_Id"))
                .withString("append", bundle.getString("append"))
                .navigation();
    }

    @Router(value = {"order_evaluate"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openOrderEvaluate(Context context, Bundle bundle) {
        // This uses the same route as goods_assess, but maps orderId to id, goodsId to goodsID
        // and type to append.
        ARouter.getInstance().build("/main/assessgoods")
                .withSerializable("base_activity_key", ReportUtils.bundleToMap(bundle))
                .withString("id", bundle.getString("orderId"))
                .withString("goodsID", bundle.getString("goodsId"))
                .withString("append", bundle.getString("type"))
                .navigation();
    }


    /**
     * This is the common launcher for the intent-based handlers above. It adds the task flag, may
     * open the main screen first, and then starts the intent.
     */
    protected static void startIntent(Context context, Intent intent) {
        // A null context or intent ends the call silently.
        if (context == null || intent == null) {
            return;
        }
        // setFlags replaces any flags the intent already had with FLAG_ACTIVITY_NEW_TASK; it is
        // needed only for non-Activity contexts.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // When the login state is 0, the main screen is started in a new task before the target,
        // so the target is launched after it.
        int state = LoginStateUtils.getLoginState();
        if (state == 0) {
            ARouter.getInstance().build("/main/main")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }

        context.startActivity(intent);
    }

    @Router(value = {"page"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "id"})
    public static void openPage(Context context, Bundle params) {
        // Without an id the link is ignored.
        String id = params.getString("id");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        HashMap<String, String> pageInfo = ReportUtils.bundleToMap(params);
        // The id and page info are turned into a page URI, and its string form is dispatched by
        // LinkTypeChecker with the same page info.
        String linkUrl = SchemeUtils.buildPageUri(id, pageInfo).toString();
        LinkTypeChecker.handleLink(context, linkUrl, pageInfo);
    }

    @Router(value = {"go"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "id", "path"})
    public static void openGo(Context context, Bundle params) {
        // Without a path nothing opens.
        String path = params.getString("path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Set<String> keyset = params.keySet();
        if (keyset == null || keyset.size() == 0) {
            return;
        }
        HashMap<String, String> propertyValues = new HashMap<>();
        // Every Bundle entry is forwarded under its own key through getString, so non-string
        // values come back null and are passed to MapUtils.safePut as such.
        for (String key : keyset) {
            MapUtils.safePut(propertyValues, key, params.getString(key));
        }
        // UrlRouter resolves the path and opens it with all collected params.
        UrlRouter.build(path)
                .withParams(propertyValues)
                .open(context);
    }

    // 意见反馈
    @Router(value = {"feedback"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openFeedback(Context context, Bundle bundle) {
        // The feedback screen needs both a loaded user profile and a logged-in flag; if either is
        // missing, this intent becomes the login page's return target.
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("base_activity_key", ReportUtils.bundleToMap(bundle));
        if (UserInfoModel.getInstance().getUserProfile() == null
                || !LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
            Navigator.openLoginWithBack(context, ReportUtils.bundleToMap(bundle), intent);
        } else {
            // This branch starts the screen directly rather than through startIntent, so the main
            // screen is never launched before it.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Router(value = {"rn_router"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id"})
    public static void openRnRouter(Context context, Bundle bundle) {
        // The whole Bundle is handed unchanged to the /rn/router path, using the caller's context.
        ARouter.getInstance().build("/rn/router")
                .with(bundle)
                .navigation(context);
    }
}
