package com.garrilio;

import com.manager.FeatureManager;
import com.solrato.entity.CommonEvents;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.business.common.event.FlashSaleStatusUpdateEvent;
import com.brimevex.mall.business.common.event.FlashSaleTabCheckEvent;
import com.brimevex.mall.business.common.event.GradientPriceStatusUpdateEvent;
import com.brimevex.mall.business.my.event.OnUserCenterVisible;
import com.brimevex.mall.bus.event.CollectStateChangeEvent;
import com.brimevex.mall.bus.event.Payload;
import com.brimevex.mall.bus.event.EventMessages;
import com.brimevex.mall.entity.MessageWrap;
import com.brimevex.mall.webview.JsToNative;
import com.brimevex.mall.webview.process.action.PageNeedRefreshActionProcess;
import com.brimevex.mall.webview.process.action.WxPayActionProcessor;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Second index over a different set of subscriber classes. A class listed here and in another
 * index resolves from whichever index EventBus asks first.
 */
public class GarriLioExtra implements SubscriberInfoIndex {
    /**
     * Exact-class keys, filled only during static initialisation and read-only afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // FeatureChangedEvent also reaches HomeDispatcherFragment. Only the entries marked MAIN are
        // guaranteed to run on the main thread.
        putIndex(new SimpleSubscriberInfo(com.manager.PrimeStateManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPrimeStateChange", FeatureManager.FeatureChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.webview.H5BindEventHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("sendOrderUpdateEvent", Payload.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sendCollectChangeEvent", CollectStateChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.solrato.base.helper.CallYouBackNotifyHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("appGoBackGround", com.solrato.entity.AppStateEvents.BackgroundEvent.class),
            new SubscriberMethodInfo("appGoForeGround", com.solrato.entity.AppStateEvents.ForegroundEvent.class),
            new SubscriberMethodInfo("onLogin", LoginActivity.LoginEvents.LoginEvent.class),
            new SubscriberMethodInfo("onLogout", LoginActivity.LoginEvents.LogoutEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.frgt.HomeDispatcherFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFeatureUpdate", FeatureManager.FeatureChangedEvent.class),
        }));

        // The processor listens for PayResult, a type nested in its own class. The result only
        // arrives while an instance is registered.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.webview.process.action.WxPayActionProcessor.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("revicePayResult", WxPayActionProcessor.PayResult.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.activity.SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("checkUpdateResult", com.brimevex.mall.contract.UpgradeChecker.UpgradeState.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.webview.JsToNative.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAiclkDpSuccess", JsToNative.JsSyncCallbackEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.my.view.UserInfoViewNew.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserCentVisible", OnUserCenterVisible.class),
            new SubscriberMethodInfo("onLogout", LoginActivity.LoginEvents.LoginRefreshEvent.class),
        }));

        // Five onEvent overloads, one per EventMessages type. Each entry is resolved by name plus
        // parameter type, so renaming one overload breaks only its own entry.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.goods.activity.GoodsDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventMessages.MarkerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventMessages.EmptyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventMessages.GroupOrdersEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventMessages.PlainEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventMessages.ShopInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshByJs", PageNeedRefreshActionProcess.PageNeedRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.report.ExpIdsManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userLoginOut", LoginActivity.UserEvent.LogoutEvent.class),
            new SubscriberMethodInfo("userLogin", LoginActivity.UserEvent.LoginEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.webview.X5Helper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateConfig", com.solrato.entity.EntityGroups.Payload.class),
        }));

        // FeatureManager consumes login and logout here, while its own FeatureChangedEvent is
        // consumed by PrimeStateManager and HomeDispatcherFragment.
        putIndex(new SimpleSubscriberInfo(com.manager.FeatureManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userLoginOut", LoginActivity.LoginEvents.LoginRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("userLogin", LoginActivity.LoginEvents.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // All seven handlers run on the main thread. Login and logout each map to a separate
        // method.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.frgt.switcher.AIndexDispatcherFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFloatAction", com.brimevex.mall.frgt.model.StringPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshByJs", PageNeedRefreshActionProcess.PageNeedRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAfterLoginRefresh", LoginActivity.LoginEvents.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAfterLogoutRefresh", LoginActivity.LoginEvents.LoginRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateGradientPriceStatus", GradientPriceStatusUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateFlashSaleStatus", FlashSaleStatusUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateFlashSaleWhenTabChecked", FlashSaleTabCheckEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.model.CommonModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAPPDied", CommonEvents.AppDiedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.router2.RnRouteRewriter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateConfig", com.solrato.entity.event.ConfigChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.business.search.activity.SearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("addSearchWord", MessageWrap.class, ThreadMode.MAIN),
        }));

        // One method name, two overloads: login and logout both trigger a refresh, each resolved
        // by its own event type.
        putIndex(new SimpleSubscriberInfo(com.brimevex.mall.helper.LoginRefreshHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginAfterRefresh", LoginActivity.LoginStateEvents.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginAfterRefresh", LoginActivity.LoginStateEvents.LogoutEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A repeated subscriber class overwrites its earlier entry.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Null for unlisted classes and for subclasses of listed ones, which then fall through to
     * other indexes or reflection.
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
