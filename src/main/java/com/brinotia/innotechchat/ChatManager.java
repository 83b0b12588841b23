package com.brinotia.innotechchat;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.brinotia.innotechchat.callback.IMEventReceiver;
import com.brinotia.innotechchat.callback.TCallback;
import com.brinotia.innotechchat.core.SessionUtil;
import com.brinotia.innotechchat.data.LoginResponse;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.OfflineThreadsResponse;
import com.brinotia.innotechchat.data.OfflineThreadsResult;
import com.brinotia.innotechchat.data.SendRequest;
import com.brinotia.innotechchat.data.SendResponse;
import com.brinotia.innotechchat.data.SendResult;
import com.brinotia.innotechchat.data.Session;
import com.brinotia.innotechchat.data.Thread;
import com.brinotia.innotechchat.data.ThreadMsgs;
import com.brinotia.innotechchat.data.ThreadMsgsRequest;
import com.brinotia.innotechchat.data.ThreadMsgsResponse;
import com.brinotia.innotechchat.data.UpdateThreadOffsetRequest;
import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.db.MsgDB;
import com.brinotia.innotechchat.db.ThreadDB;
import com.brinotia.innotechchat.sdk.MsgClientBase;
import com.brinotia.innotechchat.service.MsgDispatcher;
import com.brinotia.innotechchat.utils.LogUtils;
import com.brinotia.innotechchat.utils.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat's long connection: commands are small ints with a JSON body.
 *
 * Stand-in: the chat server and its wire format are not part of this project, so the connection is
 * kept in-process and each command is answered here, on a worker thread, the way the server
 * answers it, from the signed-in user's chat database: 1 login (issues the api token), 4 send (the
 * message gets the next id of its session), 6 changed threads, 8 a page of a thread's messages,
 * 15 the read offset, 19 heartbeat, 37 delete a thread. The stand-in has no peers of its own: a
 * peer's message reaches the user through deliver, as the server's push would bring it.
 */
public class ChatManager {

    public static final int CMD_LOGIN = 1;
    public static final int CMD_SEND = 4;
    public static final int CMD_OFFLINE_THREADS = 6;
    public static final int CMD_THREAD_MSGS = 8;
    public static final int CMD_GET_THREAD_OFFSET = 13;
    public static final int CMD_GET_PEER_OFFSET = 14;
    public static final int CMD_UPDATE_THREAD_OFFSET = 15;
    public static final int CMD_HEARTBEAT = 19;
    public static final int CMD_DELETE_THREAD = 37;
    /** Lifetime of an issued api token. */
    private static final long TOKEN_LIFETIME_SECONDS = 24 * 60 * 60;

    /** Hears the connection open and close. */
    public interface StatusReceiver {
        void onConnect();

        void onDisConnect();
    }

    private static volatile ChatManager instance;

    private final List<StatusReceiver> statusReceivers = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean connected;

    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    public void registerStatusReceiver(StatusReceiver receiver) {
        if (receiver != null && !statusReceivers.contains(receiver)) {
            statusReceivers.add(receiver);
        }
    }

    public void unregisterStatusReceiver(StatusReceiver receiver) {
        statusReceivers.remove(receiver);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Opens the connection for the signed-in uid and logs in; does nothing without one. */
    public synchronized void createConnect() {
        if (connected || TextUtils.isEmpty(ITMessageClient.getUid())) {
            return;
        }
        connected = true;
        LogUtils.e("socket已连接");
        ITMessageClient.getImHandler().post(() -> {
            for (StatusReceiver receiver : statusReceivers) {
                receiver.onConnect();
            }
        });
        sendRequest(CMD_LOGIN, "");
    }

    public synchronized void disConnect() {
        if (!connected) {
            return;
        }
        connected = false;
        ITMessageClient.getImHandler().post(() -> {
            for (StatusReceiver receiver : statusReceivers) {
                receiver.onDisConnect();
            }
        });
    }

    public void reconnect() {
        disConnect();
        createConnect();
    }

    public void sendMessage(int command, String json) {
        sendRequestWithCallback(command, json, null);
    }

    public void sendRequest(int command, String json) {
        sendRequestWithCallback(command, json, null);
    }

    /**
     * Sends a command; its answer goes to callback when one is given, else to the receivers. Without
     * a connection (no signed-in uid) the command fails at once.
     */
    public void sendRequestWithCallback(int command, String json, TCallback callback) {
        final MsgDispatcher request = new MsgDispatcher(command, json, callback);
        createConnect();
        if (!connected) {
            MsgDispatcher.dispatch(command, request);
            return;
        }
        worker.execute(() -> {
            try {
                answer(request);
            } catch (RuntimeException e) {
                LogUtils.e("chat command " + request.getCommand() + " failed: " + e.getMessage());
                MsgDispatcher.dispatch(request.getCommand(), request);
            }
        });
    }

    private void answer(MsgDispatcher request) {
        Gson gson = new Gson();
        final TCallback callback = request.getCallback();
        switch (request.getCommand()) {
            case CMD_LOGIN: {
                LoginResponse response = new LoginResponse();
                response.setApi_token(issueApiToken());
                SPUtils.putString(ITMessageClient.imContext, SPUtils.KEY_API_TOKEN, response.getApi_token());
                post(() -> {
                    if (ITMessageClient.getImReceiver() != null) {
                        ITMessageClient.getImReceiver().onLogin(response.getErr(), response.getMsg());
                    }
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                });
                break;
            }
            case CMD_SEND: {
                Msg msg = gson.fromJson(request.getRequestJson(), SendRequest.class).getMsg();
                if (msg == null) {
                    MsgDispatcher.dispatch(CMD_SEND, request);
                    return;
                }
                storeSent(msg);
                final SendResponse response = new SendResponse(0, "", new SendResult(msg));
                post(() -> {
                    for (IMEventReceiver receiver : ITMessageClient.getImEventReceivers()) {
                        receiver.onSend(response);
                    }
                });
                break;
            }
            case CMD_OFFLINE_THREADS: {
                List<Thread> threads = new ArrayList<>();
                List<ThreadDB> threadDBs = DbUtils.getThreads();
                if (threadDBs != null) {
                    for (ThreadDB threadDB : threadDBs) {
                        if (threadDB.getLast_update() > ITMessageClient.since) {
                            threads.add(new Thread(threadDB));
                        }
                    }
                }
                for (Thread thread : threads) {
                    ITMessageClient.since = Math.max(ITMessageClient.since, thread.getLast_update());
                }
                final OfflineThreadsResponse response = new OfflineThreadsResponse(0, "", new OfflineThreadsResult(threads));
                post(() -> {
                    if (ITMessageClient.getOfflineThreadsCallback() != null) {
                        ITMessageClient.getOfflineThreadsCallback().onResult(response);
                    }
                });
                break;
            }
            case CMD_THREAD_MSGS: {
                ThreadMsgsRequest threadMsgsRequest = gson.fromJson(request.getRequestJson(), ThreadMsgsRequest.class);
                List<Msg> page = loadPage(threadMsgsRequest);
                final ThreadMsgs result = new ThreadMsgs(MsgDispatcher.prepareMsgList(page));
                result.setFetch_hist(threadMsgsRequest.isFetch_hist());
                final ThreadMsgsResponse response = new ThreadMsgsResponse(0, "");
                response.setResult(result);
                final boolean newest = threadMsgsRequest.getTo_msg_id() != -1;
                post(() -> {
                    if (callback != null) {
                        callback.onSuccess(result);
                    } else if (newest) {
                        if (ITMessageClient.getNewestMsgsCallback() != null) {
                            ITMessageClient.getNewestMsgsCallback().onNewestMsgsResponse(response);
                        }
                    } else {
                        for (IMEventReceiver receiver : ITMessageClient.getImEventReceivers()) {
                            receiver.onThreadMsgsResponse(response);
                        }
                    }
                });
                break;
            }
            case CMD_UPDATE_THREAD_OFFSET: {
                UpdateThreadOffsetRequest offsetRequest = gson.fromJson(request.getRequestJson(), UpdateThreadOffsetRequest.class);
                String sessionId = sessionIdOf(offsetRequest.getSession());
                ThreadDB threadDB = DbUtils.getThreadBySessionId(sessionId);
                if (threadDB != null && threadDB.getOffset() < offsetRequest.getMsg_id()) {
                    threadDB.setOffset(offsetRequest.getMsg_id());
                    DbUtils.saveThreadDB(threadDB);
                }
                DbUtils.updateMsgsToRead(sessionId, offsetRequest.getMsg_id());
                break;
            }
            default:
                // 19 heartbeat and 37 delete thread (the thread is gone locally already) need no answer.
                break;
        }
    }

    /**
     * The server's push of a message that a peer (a seller's customer service, from_csid) sent to
     * the signed-in user: stored as the newest of its thread, then announced as that thread with
     * the message as its snapshot.
     */
    public void deliver(final Msg msg) {
        worker.execute(() -> {
            msg.setSession_id(SessionUtil.getSessionId(msg.getTo_uid(), msg.getFrom_csid()));
            storeSent(msg);
            final Thread thread = new Thread(DbUtils.getThreadBySessionId(msg.getSession_id()));
            post(() -> {
                for (IMEventReceiver receiver : ITMessageClient.getImEventReceivers()) {
                    receiver.onNotifyResponse(thread);
                }
                if (ITMessageClient.getNotifyReceiver() != null) {
                    ITMessageClient.getNotifyReceiver().onNotifyResponse(thread);
                }
            });
        });
    }

    private static void post(Runnable runnable) {
        ITMessageClient.getImHandler().post(runnable);
    }

    /** Customer-service sessions when a csid is given, else one-to-one sessions. */
    private static String sessionIdOf(Session session) {
        if (!TextUtils.isEmpty(session.getPeer_csid())) {
            return SessionUtil.getSessionId(session.getUid(), session.getPeer_csid());
        }
        return SessionUtil.getSessionIdByUid(session.getUid(), session.getPeer_uid());
    }

    /** At most max messages with ids from from_msg_id down to (not including) to_msg_id. */
    private static List<Msg> loadPage(ThreadMsgsRequest request) {
        String sessionId = sessionIdOf(request.getSession());
        String max = String.valueOf(request.getMax() > 0 ? request.getMax() : 20);
        List<Msg> page = DbUtils.getMsgList(sessionId, request.getFrom_msg_id(), max, true);
        if (page == null) {
            return new ArrayList<>();
        }
        if (request.getTo_msg_id() != -1) {
            Iterator<Msg> iterator = page.iterator();
            while (iterator.hasNext()) {
                if (Msg.getUsefulMsgId(iterator.next()) <= request.getTo_msg_id()) {
                    iterator.remove();
                }
            }
        }
        return page;
    }

    /** The server's side of a send: the next id of the session, status 3, stored and made latest. */
    private static void storeSent(Msg msg) {
        String sessionId = msg.getSession_id();
        long maxMsgId = DbUtils.getMaxMsgId(sessionId);
        msg.setLeft_msg_id(maxMsgId);
        msg.setMsg_id(maxMsgId + 1);
        msg.setStatus(3);
        if (DbUtils.getMsgDBByClientMsgId(sessionId, msg.getClient_msg_id()) != null) {
            MsgClientBase.updateMsg(msg);
        } else {
            MsgDB.saveMsg(msg);
        }
        ThreadDB threadDB = DbUtils.getThreadBySessionId(sessionId);
        if (threadDB == null) {
            ThreadDB.save(new Thread(msg, ITMessageClient.getUid()));
        } else if (!MsgDispatcher.isHiddenMsgType(msg.getType())) {
            threadDB.setLast_update(Math.max(threadDB.getLast_update(), msg.getCreated()));
            threadDB.setSnap_msg(DbUtils.getMsgDBByClientMsgId(sessionId, msg.getClient_msg_id()));
            DbUtils.saveThreadDB(threadDB);
        }
    }

    /** A token of the form the client checks: header.payload.signature, payload holding expire_at. */
    private static String issueApiToken() {
        long expireAt = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS;
        String payload = "{\"uid\":\"" + ITMessageClient.getUid() + "\",\"expire_at\":" + expireAt + "}";
        return "it." + Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP) + ".local";
    }
}
