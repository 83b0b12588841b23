/*
 * Builds launch Intents for a set of app screens. Each builder attaches the caller's params map
 * under "base_activity_key". When the context is not an Activity, it also adds
 * FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity from a non-Activity context.
 * The order, user-info, collect, attention, checked-area and history builders first check
 * RouteNavigator.isLoggedIn(). When no one is logged in, they hand their finished intent to
 * createLoginIntent, which nests it inside an intent for LoginActivity. Most builders return null
 * for a null context. createSettingIntent and createHistoryIntent have no null check.
 */
package com.brimevex.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.activity.CheckedAreaActivity;
import com.brimevex.mall.activity.HistoryActivity;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.activity.MyAttentionActivity;
import com.brimevex.mall.activity.MyCollectActivity;
import com.brimevex.mall.activity.OrderMineActivity;
import com.brimevex.mall.activity.SettingActivity;
import com.brimevex.mall.activity.Topic2Activity;
import com.brimevex.mall.activity.UserInfoActivity;
import com.brimevex.mall.business.channel.activity.ChannelDetailActivity;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.entity.ChannelDetailParam;

import java.util.HashMap;

public class ActivityIntents {

    /**
     * 商品详情页
     *
     * @param pId       商品id
     */
    public static Intent createGoodsDetailIntent(Context context, String pId, HashMap<String, String> params) {
        // A null context gives null, so callers must check the result before calling
        // startActivity.
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        // Without NEW_TASK, starting this intent from an application or service context would
        // throw, because there is no calling task to join.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("goods_id", pId);
        // The map is stored as a Serializable extra, so the receiving screen reads it back under
        // the same "base_activity_key" key.
        intent.putExtra("base_activity_key", params);
        return intent;
    }

    /**
     * 分组详情页
     *
     * @param chanId    分组id
     */
    public static Intent createChannelDetailIntent(Context context, String chanId, HashMap<String, String> params) {
        if (context == null) {
            return null;
        }
        ChannelDetailParam channelDetailParam = new ChannelDetailParam();
        // The channel screen gets one ChannelDetailParam object with the whole flag set to true
        // and the channel id filled in, rather than separate extras.
        channelDetailParam.setWhole(true);
        channelDetailParam.setChan_id(chanId);
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("channelDetailParam", channelDetailParam);
        intent.putExtra("base_activity_key", params);
        return intent;
    }

    /**
     * 话题详情页
     *
     * @param subjectId 话题id
     */
    public static Intent createTopicIntent(Context context, String subjectId, HashMap<String, String> params) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, Topic2Activity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("base_activity_key", params);
        return intent;
    }

    // 跳转订单中心
    public static Intent createOrderMineIntent(Context context, int pageIndex, HashMap<String, String> params) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, OrderMineActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The key is the enum constant's name, so OrderMineActivity must read it with
        // ExtraCode.pagerIndex.name() for the page index to match.
        intent.putExtra(OrderMineActivity.ExtraCode.pagerIndex.name(), pageIndex);
        intent.putExtra("base_activity_key", params);
        // The login check runs after the target intent is fully built, because the login intent
        // carries that finished intent as an extra.
        if (RouteNavigator.isLoggedIn()) {
            return intent;
        } else {
            // When logged out, the caller gets a LoginActivity intent, not an OrderMineActivity
            // one, with the order intent nested inside it.
            return createLoginIntent(context, intent, params);
        }
    }


    // 跳转用户信息页
    public static Intent createUserInfoIntent(Context context, HashMap<String, String> params) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, UserInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("base_activity_key", params);
        if (RouteNavigator.isLoggedIn()) {
            return intent;
        } else {
            return createLoginIntent(context, intent, params);
        }
    }

    // 设置页
    public static Intent createSettingIntent(Context context, HashMap<String, String> params) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("base_activity_key", params);
        return intent;
    }

    /**
     * 我的收藏 商品收藏 店铺收藏
     */
    public static Intent createMyCollectIntent(Context context, MyCollectActivity.TYPE clcktype, HashMap<String, String> params) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, MyCollectActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("base_activity_key", params);
        // The key is MyCollectActivity.class.toString(), a string of the form "class " plus the
        // fully qualified name. The receiver must build the key the same way to read the TYPE
        // value.
        intent.putExtra(MyCollectActivity.class.toString(), clcktype);
        if (RouteNavigator.isLoggedIn()) {
            return intent;
        } else {
            return createLoginIntent(context, intent, params);
        }
    }


    /**
     * 关注品牌
     */
    public static Intent createMyAttentionIntent(Context context, HashMap<String, String> params) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, MyAttentionActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("base_activity_key", params);
        if (RouteNavigator.isLoggedIn()) {
            return intent;
        } else {
            return createLoginIntent(context, intent, params);
        }
    }


    /**
     * 认证领区
     */
    public static Intent createCheckedAreaIntent(Context context, HashMap<String, String> params) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, CheckedAreaActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only this builder and createHistoryIntent add the boolean "result" extra set to true.
        intent.putExtra("result", true);
        intent.putExtra("base_activity_key", params);
        if (RouteNavigator.isLoggedIn()) {
            return intent;
        } else {
            return createLoginIntent(context, intent, params);
        }
    }

    //我看过的
    public static Intent createHistoryIntent(Context context, HashMap<String, String> params) {
        Intent intent = new Intent(context, HistoryActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("result", true);
        intent.putExtra("base_activity_key", params);
        if (RouteNavigator.isLoggedIn()) {
            return intent;
        } else {
            return createLoginIntent(context, intent, params);
        }
    }

    /**
     * Wraps a target intent so it can be resumed after login. It sets the same NEW_TASK rule as
     * the other builders and only copies params when the map is not empty.
     */
    public static Intent createLoginIntent(Context c, Intent originalIntent, HashMap<String, String> params) {
        if (c == null) {
            // Unlike the other builders, a null context here returns an empty Intent instead of
            // null.
            return new Intent();
        }
        Intent intent = new Intent(c, LoginActivity.class);
        if (!(c instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (originalIntent != null) {
            // The original intent travels whole under "login_back", so all of its extras and flags
            // reach LoginActivity unchanged.
            intent.putExtra("login_back", originalIntent);
        }
        // A null or empty params map adds no "base_activity_key" extra, whereas the other builders
        // always add it, even when it is null.
        if (!CollectionUtils.isEmpty(params)) {
            intent.putExtra("base_activity_key", params);
        }
        return intent;
    }
}
