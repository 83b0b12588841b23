/*
 * Registers itself on the default EventBus when it is built, and runs the given refresh on the
 * main thread for each login and logout event until release unregisters it.
 */
package com.brimevex.mall.helper;

import com.brimevex.mall.activity.LoginActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs a refresh when the user logs in or out.
 */
public class LoginRefreshHelper {
    private final Runnable refresh;

    public LoginRefreshHelper(Runnable refresh) {
        this.refresh = refresh;
        EventBusHelper.register(this);
    }

    /**
     * Until this is called, the bus keeps this helper and its refresh referenced.
     */
    public void release() {
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginAfterRefresh(LoginActivity.LoginStateEvents.LoginEvent event) {
        refresh.run();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginAfterRefresh(LoginActivity.LoginStateEvents.LogoutEvent event) {
        refresh.run();
    }
}
