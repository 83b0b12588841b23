package com.brimevex.mall.startup;

import android.content.Context;

import com.brimevex.mall.app.CrashHandler;
import com.brimevex.mall.utils.ChannelUtils;

/**
 * The start-up tasks that run last in the main process, after the managers and lifecycle callbacks
 * are in place: the crash handler and the install channel.
 */
public final class StartupTasks {

    private StartupTasks() {
    }

    public static void run(Context app) {
        CrashHandler.getInstance().init(app);
        ChannelUtils.initChannel(app);
    }
}
