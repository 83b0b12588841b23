package com.brinotia.innotechchat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.brinotia.innotechchat.callback.GetThreadOffsetCallback;
import com.brinotia.innotechchat.callback.IAppEnvironment;
import com.brinotia.innotechchat.callback.IMEventReceiver;
import com.brinotia.innotechchat.callback.IMNotifyReceiver;
import com.brinotia.innotechchat.callback.IMReceiver;
import com.brinotia.innotechchat.callback.NewestMsgsCallback;
import com.brinotia.innotechchat.callback.OfflineThreadsCallback;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.MsgContentImages;
import com.brinotia.innotechchat.data.MsgContentVoice;
import com.brinotia.innotechchat.data.MsgExt1;
import com.brinotia.innotechchat.data.Peer;
import com.brinotia.innotechchat.data.Session;
import com.brinotia.innotechchat.data.ThreadMsgsRequest;
import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.db.ThreadDB;
import com.brinotia.innotechchat.sdk.CsChatClient;
import com.brinotia.innotechchat.service.MsgDispatcher;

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
    private static final List<GetThreadOffsetCallback> getThreadOffsetCallbacks = new CopyOnWriteArrayList<>();
    private static final Handler imHandler = new Handler(Looper.getMainLooper());
    private static IMReceiver imReceiver;
    private static IMNotifyReceiver notifyReceiver;
    private static OfflineThreadsCallback offlineThreadsCallback;
    private static NewestMsgsCallback newestMsgsCallback;
    /** Creation time (ns) of the newest thread known; threads are asked for from here on. */
    public static long since;
    /** Sessions whose peer read offset has been fetched. */
    public static final List<String> peerReadSessionList = new CopyOnWriteArrayList<>();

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

    /** Receivers are called on the main thread through this handler. */
    public static Handler getImHandler() {
        return imHandler;
    }

    public static IMReceiver getImReceiver() {
        return imReceiver;
    }

    public static void setImReceiver(IMReceiver receiver) {
        imReceiver = receiver;
    }

    /** Hears every new message the connection announces, whichever screen is open. */
    public static IMNotifyReceiver getNotifyReceiver() {
        return notifyReceiver;
    }

    public static void setNotifyReceiver(IMNotifyReceiver receiver) {
        notifyReceiver = receiver;
    }

    public static OfflineThreadsCallback getOfflineThreadsCallback() {
        return offlineThreadsCallback;
    }

    public static void setOfflineThreadsCallback(OfflineThreadsCallback callback) {
        offlineThreadsCallback = callback;
    }

    public static NewestMsgsCallback getNewestMsgsCallback() {
        return newestMsgsCallback;
    }

    public static void setNewestMsgsCallback(NewestMsgsCallback callback) {
        newestMsgsCallback = callback;
    }

    public static List<GetThreadOffsetCallback> getGetThreadOffsetCallbacks() {
        return getThreadOffsetCallbacks;
    }

    /** Asks for the conversations changed since the last load. */
    public static void loadThreads() {
        MsgDispatcher.refreshThreads();
    }

    /**
     * Asks for a page of the customer-service chat with peer: the newest page when anchor is null,
     * else the page older than anchor. The answer goes to the event receivers.
     */
    public static void loadMsgs(Msg anchor, Peer peer) {
        ThreadMsgsRequest request = new ThreadMsgsRequest(new Session(uid, peer.getUid(), peer.getCsid()));
        request.setFrom_msg_id(anchor == null ? -1L : Msg.getUsefulMsgId(anchor) - 1);
        request.setTo_msg_id(-1L);
        request.setMax(20);
        request.setFetch_hist(anchor != null);
        ChatManager.getInstance().sendRequest(ChatManager.CMD_THREAD_MSGS, new Gson().toJson(request));
    }

    /** The message id the peer of this session has read up to; 0 when unknown. */
    public static long getPeerReadOffset(String sessionId) {
        ThreadDB threadDB = DbUtils.getThreadBySessionId(sessionId);
        return threadDB == null ? 0 : threadDB.getPeerReadOffset();
    }

    /** Stores a voice message to the customer service csid, to be sent once its clip is uploaded. */
    public static Msg sendVoiceToDB(String path, String name, int seconds, long size, String csid, String toUid, Integer toRole) {
        MsgContentVoice content = new MsgContentVoice(path, name, seconds, size);
        return CsChatClient.saveMsgToDB(3, new Gson().toJson(content), new Gson().toJson(MsgExt1.getVoiceExt()),
                uid, csid, toUid, 1, 0, toRole);
    }

    /** Sends a stored image message with the urls its upload returned. */
    public static void sendPictureToServer(Msg msg, String[] urls) {
        if (msg == null) {
            return;
        }
        MsgContentImages content = new MsgContentImages();
        content.setUrls(urls);
        msg.setContent(new Gson().toJson(content));
        MsgDispatcher.send(msg);
    }

    /** Sends a stored voice message with the url its upload returned. */
    public static void sendVoiceToServer(Msg msg, String url) {
        if (msg == null) {
            return;
        }
        MsgContentVoice content = new Gson().fromJson(msg.getContent(), MsgContentVoice.class);
        content.setUrl(url);
        msg.setContent(new Gson().toJson(content));
        MsgDispatcher.send(msg);
    }
}
