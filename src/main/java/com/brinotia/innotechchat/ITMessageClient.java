package com.brinotia.innotechchat;

import android.content.Context;

import com.brinotia.innotechchat.callback.IAppEnvironment;
import com.brinotia.innotechchat.callback.IMEventReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * The chat client's shared state: the app context, the signed-in uid, app and device codes, the
 * HTTP client, the host environment and the registered event receivers.
 */
public class ITMessageClient {

    public static Context imContext;
    public static OkHttpClient okHttpClient = new OkHttpClient();

    private static String uid;
    private static Integer app;
    private static String device;
    private static IAppEnvironment appEnvironment;
    private static final List<IMEventReceiver> imEventReceivers = new CopyOnWriteArrayList<>();

    public static void init(Context context, Integer appCode, String deviceId, IAppEnvironment environment) {
        imContext = context.getApplicationContext();
        app = appCode;
        device = deviceId;
        appEnvironment = environment;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String myUid) {
        uid = myUid;
    }

    public static Integer getApp() {
        return app;
    }

    public static String getDevice() {
        return device;
    }

    /** The id this install is known by in the chat's reports: its device id. */
    public static String getNativeId() {
        return device;
    }

    public static IAppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    public static List<IMEventReceiver> getImEventReceivers() {
        return imEventReceivers;
    }

    public static void registerEventReceiver(IMEventReceiver receiver) {
        if (receiver != null && !imEventReceivers.contains(receiver)) {
            imEventReceivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(IMEventReceiver receiver) {
        imEventReceivers.remove(receiver);
    }
}
