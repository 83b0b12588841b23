/*
 * Builds a second EventBus subscriber index in the same way as GarriLioExtra. A static block fills
 * a class-to-SubscriberInfo map once. getSubscriberInfo then answers per-class lookups from that
 * map and returns null for any class it does not list.
 */
package com.garrilio;

import com.brinotia.im.bean.IMLoginStateChangedEvent;
import com.brinotia.im.bean.UpdateUnreadCount;
import com.manager.FeatureManager;
import com.solrato.base.utils.NetWorkStateObserver;
import com.solrato.entity.CommonEvents;
import com.brimevex.mall.support.UpdateEvents;
import com.brimevex.mall.support.cart.CartEvents;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.business.my.event.RefreshUserInfoFromH5;
import com.brimevex.mall.badge.BadgeCounter;
import com.brimevex.mall.bus.event.BaseEvent;
import com.brimevex.mall.bus.event.Holder;
import com.brimevex.mall.view.FullScreenBanner;
import com.brimevex.mall.webview.process.action.PageNeedRefreshActionProcess;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class GarriLioMain implements SubscriberInfoIndex {
    /**
     * Filled only during class initialisation and read without locks after that, as in the other
     * index.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // These four handlers set no thread mode, so they run on the posting thread. A
        // NetStateEvent posted from a background thread reaches onNetStateChanged on that thread,
        // not on the main thread.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.live.LiveRoomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userLoginOut", LoginActivity.LoginStateEvents.LogoutEvent.class),
            new SubscriberMethodInfo("userLogin", LoginActivity.LoginStateEvents.LoginEvent.class),
            new SubscriberMethodInfo("showFloatLiveWindow", BaseEvent.class),
            new SubscriberMethodInfo("onNetStateChanged", NetWorkStateObserver.NetStateEvent.class),
        }));

        // LoginStateEvents.LoginEvent is listed twice for this class, under onEvent with MAIN and
        // under userLogin with the default mode. One login post therefore makes two separate
        // subscriptions fire: userLogin on the posting thread and onEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.main.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginActivity.LoginStateEvents.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateShoppingCartCount", BadgeCounter.CountChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("checkUpdateResult", UpdateEvents.UpdateResultEvent.class),
            new SubscriberMethodInfo("primeStatusTagChanged", FeatureManager.FeatureChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("userLoginOut", LoginActivity.LoginStateEvents.LogoutEvent.class),
            new SubscriberMethodInfo("userLogin", LoginActivity.LoginStateEvents.LoginEvent.class),
            new SubscriberMethodInfo("updateInnoIMUnreadCount", UpdateUnreadCount.class),
            new SubscriberMethodInfo("updateWebviewHint", Holder.Tag.class),
        }));

        // Unlike refreshByjs beside it, onPrimeStateChange has no thread mode. It runs on
        // whichever thread posted the feature change.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.mine.MyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogin", LoginActivity.LoginStateEvents.LoginEvent.class),
            new SubscriberMethodInfo("onLogout", LoginActivity.LoginStateEvents.LogoutEvent.class),
            new SubscriberMethodInfo("refreshUserInfo", RefreshUserInfoFromH5.class),
            new SubscriberMethodInfo("clickedOpenNotify", CommonEvents.OpenNotifyEvent.class),
            new SubscriberMethodInfo("refreshByjs", PageNeedRefreshActionProcess.PageNeedRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPrimeStateChange", FeatureManager.FeatureChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.msgcenter.ChatFrgt.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogout", LoginActivity.LoginStateEvents.LogoutEvent.class),
            new SubscriberMethodInfo("onLogin", LoginActivity.LoginStateEvents.LoginEvent.class),
            new SubscriberMethodInfo("onNetStateChanged", NetWorkStateObserver.NetStateEvent.class),
            new SubscriberMethodInfo("onIMLoginStateChanged", IMLoginStateChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.live.FloatWindowService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayVideo", FullScreenBanner.BannerEvent.class),
            new SubscriberMethodInfo("onAppBackGround", CommonEvents.AppBackgroundEvent.class),
        }));

        // Runs on the thread that posted FundRefreshEvent, since no thread mode is given.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.mine.controller.MyFundController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFundRefresh", CommonEvents.FundRefreshEvent.class),
        }));

        // loginChanged is listed for both LoginEvent and LogoutEvent, so the fragment needs one
        // overload per event type, each found by name and parameter type. None of these six
        // entries sets a thread mode, so all of them run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.shoppingcar.ShoppingCarFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshByJs", PageNeedRefreshActionProcess.PageNeedRefreshEvent.class),
            new SubscriberMethodInfo("loginChanged", LoginActivity.LoginStateEvents.LoginEvent.class),
            new SubscriberMethodInfo("loginChanged", LoginActivity.LoginStateEvents.LogoutEvent.class),
            new SubscriberMethodInfo("reCalculatePrice", CommonEvents.ReCalculatePriceEvent.class),
            new SubscriberMethodInfo("refreshCart", CommonEvents.RefreshCartEvent.class),
            new SubscriberMethodInfo("onCartChange", CartEvents.CartChangeEvent.class),
        }));

    }

    /**
     * A repeated class key overwrites the earlier entry; each of the seven classes here is added
     * only once.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returning null for an unlisted class lets EventBus fall back to finding that class's methods
     * by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
