package com.brinotia.im;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.mall.entity.response.ImAccountEntity;
import com.brinotia.im.callback.DefaultIMStateListener;
import com.brinotia.im.callback.DefaultLoginStateCallback;
import com.brinotia.im.callback.LoginStateCallback;
import com.brinotia.im.util.CustomMsgType;
import com.brinotia.im.util.HeaderImageLoader;
import com.brinotia.im.util.IMErrorReporter;
import com.brinotia.im.util.IMImageLoader;
import com.brinotia.im.util.IMPreferenceUtil;
import com.brinotia.im.util.MsgTimeConverter;
import com.brinotia.im.util.NewMsgEvent;
import com.brinotia.im.util.TimeConverter;
import com.brinotia.innotechchat.ChatClientService;
import com.brinotia.innotechchat.ChatManager;
import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.IAppEnvironment;
import com.brinotia.innotechchat.callback.IMNotifyReceiver;
import com.brinotia.innotechchat.core.IMReport;
import com.brinotia.innotechchat.data.Msg;
import com.provider.IIMProvider;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mall's entry to the chat client: signs the IM account in and out with the app's login,
 * knows whether the app is in the foreground, and builds and hands on the messages the chat
 * rows send.
 */
public class BrinotiaIMManager {

    private static final String KEY_SWITCH_GUANFANG_TO_NEW_IM = "switch_guanfang_to_new_im";
    /** Messages whose sender has this uid come from the system, not from a person. */
    private static final String SYSTEM_UID = "0";

    private static volatile BrinotiaIMManager instance;

    private final List<IMNotifyReceiver> msgListeners = new CopyOnWriteArrayList<>();
    private Application application;
    private int startedActivities;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static BrinotiaIMManager getInstance() {
        if (instance == null) {
            synchronized (BrinotiaIMManager.class) {
                if (instance == null) {
                    instance = new BrinotiaIMManager();
                }
            }
        }
        return instance;
    }

    /**
     * The provider gives the chat's HTTP hosts when it is also an IAppEnvironment. Connection
     * drops and login answers go to the default listeners.
     */
    public void init(Application app) {
        application = app;
        IIMProvider provider = getIMProvider();
        ITMessageClient.init(app, null, provider == null ? null : provider.getDeviceId(),
                provider instanceof IAppEnvironment ? (IAppEnvironment) provider : null);
        IMReport.getInstance().setReport(new IMErrorReporter.IMReporter());
        TimeConverter.regiserTimeConverter(new MsgTimeConverter());
        IMImageLoader.getInstance().registerHeaderImageLoader(new HeaderImageLoader());
        ChatManager.getInstance().registerStatusReceiver(new DefaultIMStateListener());
        final LoginStateCallback loginStateCallback = new DefaultLoginStateCallback();
        ITMessageClient.setImReceiver((code, msg) -> {
            if (code == 0) {
                loginStateCallback.onLoginSuccess();
            } else {
                loginStateCallback.onLoginFailed(code, msg);
            }
        });
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ForegroundCounter();
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        ITMessageClient.setNotifyReceiver(new MsgListenerFanOut());
        IMNotificationManager.init(app);
        reConnect(null);
    }

    public void onTerminate() {
        if (application != null && lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        lifecycleCallbacks = null;
        msgListeners.clear();
        ITMessageClient.setUid(null);
    }

    public IIMProvider getIMProvider() {
        return ARouter.getInstance().navigation(IIMProvider.class);
    }

    public void setSwitchGuanFangToNewIM(boolean switchToNewIM) {
        IMPreferenceUtil.putBoolean(KEY_SWITCH_GUANFANG_TO_NEW_IM, switchToNewIM);
    }

    public boolean isSwitchGuanFangToNewIM() {
        return IMPreferenceUtil.getBoolean(KEY_SWITCH_GUANFANG_TO_NEW_IM, false);
    }

    public String getMyUid() {
        return ITMessageClient.getUid();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(ITMessageClient.getUid());
    }

    public boolean isAPPInForeGround() {
        return startedActivities > 0;
    }

    public void reConnect(Map<String, String> headers) {
        reConnect(headers, false);
    }

    /**
     * Signs the IM account in: at once when it is stored, else after fetching it (which calls
     * back here). Nothing happens while the app is logged out, or when signed in already with a
     * stored account unless forced.
     */
    public void reConnect(Map<String, String> headers, boolean force) {
        IIMProvider provider = getIMProvider();
        if (provider == null || !provider.isLogin()) {
            return;
        }
        BrinotiaIMModel model = BrinotiaIMModel.getInstance();
        boolean stored = model.canLoginLocally();
        if (isLogin() && !force && stored) {
            return;
        }
        if (stored) {
            ImAccountEntity account = model.getMyImAccount();
            ITMessageClient.setUid(account.getData().getU());
            startChatService(force);
        } else {
            model.getMyIMInfo(null, headers, true);
        }
    }

    /**
     * The service opens the connection and keeps its heartbeat. Where a service may not be
     * started (the app in the background), the connection opens without it.
     */
    private void startChatService(boolean reconnect) {
        if (reconnect) {
            ChatManager.getInstance().disConnect();
        }
        try {
            if (application != null) {
                application.startService(new Intent(application, ChatClientService.class));
            }
        } catch (RuntimeException e) {
            IMErrorReporter.log("it_chat", "start ChatClientService failed: " + e.getMessage());
        }
        ChatManager.getInstance().createConnect();
    }

    public void logout() {
        ChatManager.getInstance().disConnect();
        if (application != null) {
            application.stopService(new Intent(application, ChatClientService.class));
        }
        ITMessageClient.setUid(null);
        BrinotiaIMModel.getInstance().logOut();
    }

    public void registerMsgListener(IMNotifyReceiver receiver) {
        if (receiver != null && !msgListeners.contains(receiver)) {
            msgListeners.add(receiver);
        }
    }

    public void unregisterMsgListener(IMNotifyReceiver receiver) {
        msgListeners.remove(receiver);
    }

    public boolean isMsgFromSystem(Msg msg) {
        return msg != null && TextUtils.equals(SYSTEM_UID, msg.getFrom_uid());
    }

    /** A new message from the signed-in user. */
    public Msg createMsg() {
        Msg msg = Msg.getBaseMsg();
        msg.setFrom_uid(getMyUid());
        return msg;
    }

    /** Hands the message to the open chat screen, which shows and sends it. */
    public void sendMsgAndNotify(Msg msg) {
        EventBus.getDefault().post(new NewMsgEvent(msg));
    }

    /** The content of an update message (type 10000) that sets path to value in target. */
    public String assembleUpdateMsgContent(Msg target, String path, Object value) {
        JSONObject content = new JSONObject();
        try {
            content.put("change_message_id", String.valueOf(target.getMsg_id()));
            content.put("change_list", new JSONObject().put(path, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    /** Sends an update message to the peer of target. */
    public void sendUpdateMsg(Msg target, String content) {
        Msg msg = createMsg();
        msg.setType(CustomMsgType.MSG_UPDATE);
        msg.setTo_uid(getPeerUIdByMsg(target));
        msg.setTo_csid(getPeerCsIdByMsg(target));
        msg.setContent(content);
        sendMsgAndNotify(msg);
    }

    /** Shows a message as if the seller (uid, csid) had sent it to the user. */
    public void sellerSay(int type, String content, String uid, String csid) {
        Msg msg = Msg.getBaseMsg();
        msg.setType(type);
        msg.setContent(content);
        msg.setFrom_uid(uid);
        msg.setFrom_csid(csid);
        msg.setTo_uid(getMyUid());
        sendMsgAndNotify(msg);
    }

    /** Sends a message from the user to the seller (uid, csid). */
    public void buyerSay(int type, String content, String uid, String csid) {
        Msg msg = createMsg();
        msg.setType(type);
        msg.setContent(content);
        msg.setTo_uid(uid);
        msg.setTo_csid(csid);
        sendMsgAndNotify(msg);
    }

    public String getPeerUIdByMsg(Msg msg) {
        return TextUtils.equals(msg.getFrom_uid(), getMyUid()) ? msg.getTo_uid() : msg.getFrom_uid();
    }

    public String getPeerCsIdByMsg(Msg msg) {
        return TextUtils.equals(msg.getFrom_uid(), getMyUid()) ? msg.getTo_csid() : msg.getFrom_csid();
    }

    /** Hands the connection's new messages and recalls on to the registered listeners. */
    private class MsgListenerFanOut implements IMNotifyReceiver {
        @Override
        public void onNotifyResponse(com.brinotia.innotechchat.data.Thread thread) {
            for (IMNotifyReceiver receiver : msgListeners) {
                receiver.onNotifyResponse(thread);
            }
        }

        @Override
        public void onRecallMsg(Msg msg) {
            for (IMNotifyReceiver receiver : msgListeners) {
                receiver.onRecallMsg(msg);
            }
        }
    }

    private class ForegroundCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
