/*
 * Base for index fragments. It subscribes to EventBus while its view exists and passes each
 * main-thread event to an abstract hook: float icon, JS refresh request, the two login events,
 * gradient price and flash sale updates. Each time the fragment becomes visible it records a
 * request start node and time. reportProcessNode later reports how long a load took from cache,
 * from network, or neither.
 */
package com.brimevex.mall.frgt.switcher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.business.common.event.FlashSaleStatusUpdateEvent;
import com.brimevex.mall.business.common.event.FlashSaleTabCheckEvent;
import com.brimevex.mall.business.common.event.GradientPriceStatusUpdateEvent;
import com.brimevex.mall.frgt.BaseFrgt;
import com.brimevex.mall.frgt.model.StringPair;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.template.TemplateDispatcher;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.webview.process.action.PageNeedRefreshActionProcess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AIndexDispatcherFragment extends BaseFrgt {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView means events arrive only while the
        // view exists.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onVisibleChange(boolean visible) {
        super.onVisibleChange(visible);
        if (visible) {
            // The start time is reset every time the fragment becomes visible, so intervals are
            // measured from the latest showing.
            reportRequestStartNode();
            requestStartTime = System.currentTimeMillis();
            LogUtils2.log("V3_TIME", "resume start time 重置:[" + requestStartTime +"]");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatAction(StringPair pair) {
        addFloatIcon(pair);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshByJs(PageNeedRefreshActionProcess.PageNeedRefreshEvent event) {
        refreshByJs(event);
    }

    /**
     * Both login event types go to the two overloads of onLoginAfterRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAfterLoginRefresh(LoginActivity.LoginEvents.LoginSuccessEvent refreshEvent) {
        onLoginAfterRefresh(refreshEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAfterLogoutRefresh(LoginActivity.LoginEvents.LoginRefreshEvent refreshEvent) {
        onLoginAfterRefresh(refreshEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGradientPriceStatus(GradientPriceStatusUpdateEvent event) {
        updateGradientPriceStatus(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFlashSaleStatus(FlashSaleStatusUpdateEvent event) {
        updateFlashSaleStatus(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  onUpdateFlashSaleWhenTabChecked(FlashSaleTabCheckEvent event) {
        updateFlashSaleWhenTabChecked(event);
    }

    protected void reportRequestStartNode() {
        reportRequestStart();
    }

    protected void reportProcessNode(int synType) {
        // synType 0 reports a cache finish, 1 a network finish, and any other value a plain finish
        // without extras.
        if (synType == 0) {
            ArrayMap<String, String> extra = new ArrayMap<>();
            // sync_mode is "true" or "false". The interval is left out while requestStartTime is
            // still 0; e.g. start 1000 and now 1350 give "350".
            extra.put("sync_mode", TemplateDispatcher.getInstance().isEnabled() + "");
            if (requestStartTime > 0)
                extra.put("interval_duration", System.currentTimeMillis() - requestStartTime + "");
            reportProcessCacheResumeFinish(extra);
        } else if (synType == 1) {
            ArrayMap<String, String> extra = new ArrayMap<>();
            extra.put("sync_mode", TemplateDispatcher.getInstance().isEnabled() + "");
            if (requestStartTime > 0)
                extra.put("interval_duration", System.currentTimeMillis() - requestStartTime + "");
            reportProcessNetResumeFinish(extra);
        }
        else {
            reportProcessResumeFinish(null);
        }
    }


    protected abstract void addFloatIcon(StringPair pair);

    protected abstract void refreshByJs(PageNeedRefreshActionProcess.PageNeedRefreshEvent refreshEvent);

    protected abstract void onLoginAfterRefresh(LoginActivity.LoginEvents.LoginSuccessEvent refreshEvent);

    protected abstract void onLoginAfterRefresh(LoginActivity.LoginEvents.LoginRefreshEvent refreshEvent);

    protected abstract void updateGradientPriceStatus(GradientPriceStatusUpdateEvent event);

    protected abstract void updateFlashSaleStatus(FlashSaleStatusUpdateEvent event);

    protected abstract void updateFlashSaleWhenTabChecked(FlashSaleTabCheckEvent event);

    /**
     * Milliseconds at the last time the fragment became visible; 0 until then.
     */
    protected long requestStartTime;
}
