/*
 * Each jump gets a fresh instance that carries two maps: the chat parameters, keyed by the KEY_
 * constants, and page info that travels to the IM lookup and to the chat screen. Callers set the
 * context first, merge maps in, then call gotoChatAccordingToParams. That method either goes
 * straight to gotoChat or waits for the seller lookup to fill in the IM id. The nested builder
 * puts the parameter map together from entities, single values or a route bundle.
 */
package com.brimevex.mall.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.entity.dbEntity.ItemsBean;
import com.brimevex.mall.entity.webview.ShopEntity;
import com.brimevex.mall.im.utils.IMConstant;
import com.brimevex.mall.im.utils.IntentBuilder;
import com.brimevex.mall.utils.LoginStateUtils;
import com.brinotia.im.BrinotiaIMModel;
import com.brinotia.innotechchat.data.Thread;
import com.provider.IIMUIToSupportProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the chat with a mall from the goods, shop, order and web pages: gathers the chat
 * parameters, finds the mall's IM id when only the mall is known, and starts the chat screen.
 */
public class ChatJumpMiddleWare {

    /**
     * Keys of the params map; the builder writes them and gotoChat reads them, so both sides must
     * use these same constants.
     */
    public static final String KEY_MALL_ID = "mall_id";
    public static final String KEY_TARGET_IM_ID = "im_id";
    public static final String KEY_TO_ROLE = "to_role";
    public static final String KEY_MALL_NAME = "mall_name";
    public static final String KEY_MALL_LOGO = "mall_logo";
    public static final String KEY_GOODS_ID = "goods_id";
    public static final String KEY_ORDER_ID = "order_id";

    /**
     * Set by with(); gotoChat builds and starts its intents from it, so with() must be called
     * before any jump.
     */
    private Context context;
    /**
     * Chat parameters keyed by the KEY_ constants; the lookup callback in
     * gotoChatAccordingToParams adds the IM id, name and logo here.
     */
    private final HashMap<String, String> params = new HashMap<>();
    /**
     * Page info that goes to the seller lookup and onto the chat intent under base_activity_key.
     */
    private final HashMap<String, String> pageInfo = new HashMap<>();

    public static ChatJumpMiddleWare getInstance() {
        // Returns a new object on each call, so two jumps never share maps.
        return new ChatJumpMiddleWare();
    }

    public ChatJumpMiddleWare with(Context context) {
        this.context = context;
        return this;
    }

    public ChatJumpMiddleWare withParamMap(Map<String, String> map) {
        if (map != null) {
            // Merges into what is already there; when a key is in both, the new map's value wins.
            params.putAll(map);
        }
        return this;
    }

    public ChatJumpMiddleWare withPageInfoMap(Map<String, String> map) {
        if (map != null) {
            pageInfo.putAll(map);
        }
        return this;
    }

    /** Opens the chat at once when the IM id is known, else after looking it up by mall id. */
    public void gotoChatAccordingToParams() {
        // A known IM id skips the network lookup.
        if (!TextUtils.isEmpty(params.get(KEY_TARGET_IM_ID))) {
            gotoChat();
            return;
        }
        final String mallId = params.get(KEY_MALL_ID);
        // With neither an IM id nor a mall id there is nothing to look up, and the call ends
        // without opening anything.
        if (TextUtils.isEmpty(mallId)) {
            return;
        }
        BrinotiaIMModel.getInstance().getIMInfoById(mallId, new BrinotiaIMModel.ISellerMInfoCallback() {
            @Override
            public void onReady(Map<String, ItemsBean> result) {
                // The result is keyed by mall id; a missing map, a missing entry or an entry
                // without an IM id ends the jump quietly.
                ItemsBean seller = result == null ? null : result.get(mallId);
                if (seller == null || TextUtils.isEmpty(seller.getIm_id())) {
                    return;
                }
                params.put(KEY_TARGET_IM_ID, seller.getIm_id());
                // A name or logo from the caller wins; the seller's values only fill empty ones.
                if (TextUtils.isEmpty(params.get(KEY_MALL_NAME))) {
                    params.put(KEY_MALL_NAME, seller.getMall_name());
                }
                if (TextUtils.isEmpty(params.get(KEY_MALL_LOGO))) {
                    params.put(KEY_MALL_LOGO, seller.getMall_logo());
                }
                gotoChat();
            }
        }, pageInfo);
    }

    public void gotoChat() {
        // Each builder value is read from params, and keys that were never set pass null; the
        // official account's IM id, IMConstant.GUAN_FANG_ID, marks the chat as kefu.
        String imId = params.get(KEY_TARGET_IM_ID);
        Intent intent = new IntentBuilder(context)
                .setTargetClass(ARouter.getInstance().navigation(IIMUIToSupportProvider.class).newChatActivity())
                .setServiceIMNumber(imId)
                .setKefu(TextUtils.equals(IMConstant.GUAN_FANG_ID, imId))
                .setMallId(params.get(KEY_MALL_ID))
                .setShopName(params.get(KEY_MALL_NAME))
                .setShopImg(params.get(KEY_MALL_LOGO))
                .setGoodsId(params.get(KEY_GOODS_ID))
                .setOrderId(params.get(KEY_ORDER_ID))
                .setToRole(params.get(KEY_TO_ROLE))
                .build();
        // The chat screen gets a Thread made from the IM id, plus the page info map, which is
        // Serializable because it is a HashMap.
        intent.putExtra("Thread", new Thread(imId));
        intent.putExtra("base_activity_key", (Serializable) pageInfo);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // A signed-out user signs in first: the login screen the chat route opened comes back above
        // the chat, which has the user once they are signed in.
        if (!LoginStateUtils.checkLoginState()) {
            // The same rule applies here: NEW_TASK is added only when the context is not an
            // Activity.
            context.startActivity(new Intent(context, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | (context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK)));
        }
    }

    /**
     * Builds the string parameters of a chat jump, for a route or for {@link #withParamMap}.
     */
    public static class ChatParamBuilder {

        /**
         * The builder's own map; getParamsFromBundle and build both hand out this same map.
         */
        private final HashMap<String, String> params = new HashMap<>();

        public static ChatParamBuilder getInstance() {
            return new ChatParamBuilder();
        }

        /** A web or RN page's parameters, taken as they are. */
        public ChatParamBuilder withEntity(ShopEntity entity) {
            // The entity's data is copied in key by key; a null entity or null data adds nothing.
            if (entity != null && entity.getData() != null) {
                params.putAll(entity.getData());
            }
            return this;
        }

        public ChatParamBuilder withEntity(ShopInfoEntity shop) {
            if (shop != null) {
                // The mall id is turned into text, so an id of 42 is stored as "42".
                params.put(KEY_MALL_ID, String.valueOf(shop.getMall_id()));
                params.put(KEY_MALL_NAME, shop.mall_name);
                params.put(KEY_MALL_LOGO, shop.getLogo());
            }
            return this;
        }

        public ChatParamBuilder withMallId(String mallId) {
            params.put(KEY_MALL_ID, mallId);
            return this;
        }

        public ChatParamBuilder withTargetIMId(String imId) {
            params.put(KEY_TARGET_IM_ID, imId);
            return this;
        }

        public ChatParamBuilder withToRole(String toRole) {
            params.put(KEY_TO_ROLE, toRole);
            return this;
        }

        /** The string values of a route's bundle. */
        public HashMap<String, String> getParamsFromBundle(Bundle bundle) {
            if (bundle != null) {
                // Only String values are copied; a value held as an int or a Parcelable is
                // dropped, so routes must pass these keys as strings.
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value instanceof String) {
                        params.put(key, (String) value);
                    }
                }
            }
            return params;
        }

        public HashMap<String, String> build() {
            // Returns the builder's own map, not a copy, so later calls on this builder also
            // change what the caller holds.
            return params;
        }
    }
}
