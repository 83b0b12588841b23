/*
 * Supplies EventBus with a precomputed table of the handler methods each subscriber class
 * declares, so registration can read it instead of scanning each class by reflection. The static
 * block fills one map once, when the class loads. Each entry pairs a subscriber class with method
 * names, the event type each method takes and, where given, the thread it runs on. After that,
 * getSubscriberInfo only reads the map per class and returns null for any class it does not list.
 */
package com.garrilio;

import com.manager.FeatureManager;
import com.solrato.entity.CommonEvents;
import com.solrato.entity.AppStateEvents;
import com.solrato.entity.EntityGroups;
import com.solrato.entity.event.ConfigChangedEvent;
import com.brimevex.mall.contract.UpgradeChecker;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.event.FlashSaleStatusUpdateEvent;
import com.brimevex.mall.business.common.event.FlashSaleTabCheckEvent;
import com.brimevex.mall.business.common.event.GradientPriceStatusUpdateEvent;
import com.brimevex.mall.business.my.event.OnUserCenterVisible;
import com.brimevex.mall.bus.event.CollectStateChangeEvent;
import com.brimevex.mall.bus.event.Payload;
import com.brimevex.mall.bus.event.EventMessages;
import com.brimevex.mall.entity.MessageWrap;
import com.brimevex.mall.frgt.model.StringPair;
import com.brimevex.mall.webview.JsToNative;
import com.brimevex.mall.webview.process.action.OpenMiniProgram;
import com.brimevex.mall.webview.process.action.PageNeedRefreshActionProcess;
import com.brimevex.mall.webview.process.action.WxPayActionProcessor;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class GarriLioExtra implements SubscriberInfoIndex {
    /**
     * Lookups match the exact Class object, not its superclasses. The map is written only during
     * static initialisation and is read-only afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because every write happens in this static block. The JVM runs
        // that block once, under class-initialisation locking, before any caller can reach
        // getSubscriberInfo.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SubscriberMethodInfo names its method by string. EventBus looks that method up on
        // the class with the listed event type as its single parameter. If the handler is renamed,
        // or its parameter type changes, without editing this entry, the lookup fails when the
        // class registers.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.common.view.StaggeredGridItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("hideNegativeLayout", StaggeredGridItemController.HideEvent.class, ThreadMode.MAIN),
        }));

        // FeatureChangedEvent also reaches MainActivity, MyFragment, HomeDispatcherFragment and
        // MTWebView. Only the entries marked MAIN are guaranteed to run on the main thread.
        putIndex(new SimpleSubscriberInfo(com.manager.PrimeStateManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPrimeStateChange", FeatureManager.FeatureChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.webview.H5BindEventHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("sendOrderUpdateEvent", Payload.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sendCollectChangeEvent", CollectStateChangeEvent.class, ThreadMode.MAIN),
        }));

        // None of these four entries gives a thread mode, so EventBus uses its default POSTING
        // mode. Each handler runs synchronously on whatever thread posted the background,
        // foreground, login or logout event.
        putIndex(new SimpleSubscriberInfo(com.solrato.base.helper.CallYouBackNotifyHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("appGoBackGround", AppStateEvents.BackgroundEvent.class),
            new SubscriberMethodInfo("appGoForeGround", AppStateEvents.ForegroundEvent.class),
            new SubscriberMethodInfo("onLogin", LoginActivity.LoginEvents.LoginEvent.class),
            new SubscriberMethodInfo("onLogout", LoginActivity.LoginEvents.LogoutEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.frgt.HomeDispatcherFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFeatureUpdate", FeatureManager.FeatureChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.webview.process.action.WxPayActionProcessor.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("revicePayResult", WxPayActionProcessor.PayResult.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.activity.SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("checkUpdateResult", UpgradeChecker.UpgradeState.class),
        }));

        // notifyPreload takes the same EntityGroups.Payload type as X5Helper.onUpdateConfig. One
        // post of that type therefore reaches both classes, each on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.pool.WebViewPool.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogin", LoginActivity.LoginEvents.LoginSuccessEvent.class),
            new SubscriberMethodInfo("notifyPreload", EntityGroups.Payload.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.frgt.OrderlistFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshListfragment", Payload.Tag.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.webview.JsToNative.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAiclkDpSuccess", JsToNative.JsSyncCallbackEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.my.view.UserInfoViewNew.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogout", LoginActivity.LoginEvents.LoginRefreshEvent.class),
            new SubscriberMethodInfo("onUserCentVisible", OnUserCenterVisible.class),
        }));

        // All five onEvent entries share one name and differ only in parameter type, so each
        // resolves to a separate overload. The pair of name and event type identifies the method,
        // not the name alone.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.goods.activity.GoodsDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventMessages.MarkerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventMessages.EmptyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventMessages.GroupOrdersEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventMessages.PlainEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventMessages.ShopInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshByJs", PageNeedRefreshActionProcess.PageNeedRefreshEvent.class, ThreadMode.MAIN),
        }));

        // These event classes are nested under UserEvent, not under LoginEvents or
        // LoginStateEvents. So these handlers receive only posts of these exact classes or their
        // subtypes.
        putIndex(new SimpleSubscriberInfo(com.report.ExpIdsManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userLoginOut", LoginActivity.UserEvent.LogoutEvent.class),
            new SubscriberMethodInfo("userLogin", LoginActivity.UserEvent.LoginEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.home.view.MTWebView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userLoginOut", LoginActivity.LoginStateEvents.LogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("userLogin", LoginActivity.LoginStateEvents.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("primeTagStatusChanged", FeatureManager.FeatureChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.webview.X5Helper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateConfig", EntityGroups.Payload.class),
        }));

        // FeatureManager consumes login and logout here, while its own FeatureChangedEvent is consumed
        // by several classes in both indexes.
        putIndex(new SimpleSubscriberInfo(com.manager.FeatureManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userLoginOut", LoginActivity.LoginEvents.LoginRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("userLogin", LoginActivity.LoginEvents.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // LoginSuccessEvent and LoginRefreshEvent here are the same types FeatureManager and
        // WebViewPool also handle, so one post reaches all of them. Every entry keeps the default
        // priority, so this index fixes no order among those receivers.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.frgt.switcher.AIndexDispatcherFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFloatAction", StringPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshByJs", PageNeedRefreshActionProcess.PageNeedRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAfterLoginRefresh", LoginActivity.LoginEvents.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAfterLogoutRefresh", LoginActivity.LoginEvents.LoginRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateGradientPriceStatus", GradientPriceStatusUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateFlashSaleStatus", FlashSaleStatusUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateFlashSaleWhenTabChecked", FlashSaleTabCheckEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.webview.process.action.OpenMiniProgram.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("reviceOpenResult", OpenMiniProgram.OpenResult.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.model.CommonModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAPPDied", CommonEvents.AppDiedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.router2.RnRouteRewriter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateConfig", ConfigChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.search.activity.SearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("addSearchWord", MessageWrap.class, ThreadMode.MAIN),
        }));

        // Both entries name onLoginAfterRefresh, so the class must declare it twice: once taking
        // LoginEvent and once taking LogoutEvent. Each is resolved separately by name and
        // parameter type.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.helper.LoginRefreshHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginAfterRefresh", LoginActivity.LoginStateEvents.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginAfterRefresh", LoginActivity.LoginStateEvents.LogoutEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Entries are keyed by getSubscriberClass. A second putIndex for the same class replaces the
     * earlier entry and does not merge its methods; each class appears once in this block.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns the stored entry or null. EventBus treats null as no index data for that class and
     * falls back to finding its subscriber methods by reflection.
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
