package com.brinotia.innotechchat.service;

import com.google.gson.Gson;
import com.brinotia.innotechchat.ChatManager;
import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.TCallback;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.SendRequest;
import com.brinotia.innotechchat.data.Session;
import com.brinotia.innotechchat.data.ThreadMsgsRequest;
import com.brinotia.innotechchat.data.UpdateThreadOffsetRequest;
import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.db.MsgDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Hands messages between the chat connection, the database and the event receivers. An instance is
 * one pending request: its command, its JSON body and the callback waiting for its answer.
 */
public class MsgDispatcher {

    private final int command;
    private final String requestJson;
    private final TCallback callback;

    public MsgDispatcher(int command, String requestJson) {
        this(command, requestJson, null);
    }

    public MsgDispatcher(int command, String requestJson, TCallback callback) {
        this.command = command;
        this.requestJson = requestJson;
        this.callback = callback;
    }

    public int getCommand() {
        return command;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public TCallback getCallback() {
        return callback;
    }

    /** A new message's client id, unique per message and sender device. */
    public static String generateClientMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Reports that the pending request of this command failed, on the IM handler, through the
     * failure task of the command. Commands without a task are dropped.
     */
    public static void dispatch(int command, MsgDispatcher pendingRequest) {
        Runnable task;
        switch (command) {
            case ChatManager.CMD_LOGIN:
                task = new LoginErrorTask();
                break;
            case ChatManager.CMD_SEND:
                task = new SendFailureTask(pendingRequest.getRequestJson());
                break;
            case ChatManager.CMD_OFFLINE_THREADS:
                task = new OfflineThreadsFailureTask();
                break;
            case ChatManager.CMD_THREAD_MSGS:
                task = new ThreadMsgsFailureTask(pendingRequest);
                break;
            case ChatManager.CMD_GET_THREAD_OFFSET:
                task = new ThreadOffsetFailureTask(pendingRequest);
                break;
            case ChatManager.CMD_GET_PEER_OFFSET:
                task = new ThreadPeerOffsetFailureTask();
                break;
            default:
                return;
        }
        ITMessageClient.getImHandler().post(task);
    }

    /** Sends a stored message over the connection (command 4). */
    public static void send(Msg msg) {
        if (msg == null) {
            return;
        }
        ChatManager.getInstance().sendMessage(ChatManager.CMD_SEND, new Gson().toJson(new SendRequest(msg)));
    }

    /** Signs in again, which stores a new api token; the callback hears the outcome. */
    public static void refreshApiToken(TCallback callback) {
        ChatManager.getInstance().sendRequestWithCallback(ChatManager.CMD_LOGIN, "", callback);
    }

    /**
     * Asks for the threads changed since ITMessageClient.since, on the IM handler like the read
     * offsets, so that the threads come after the offsets sent before them.
     */
    public static void refreshThreads() {
        ITMessageClient.getImHandler().post(() -> ChatManager.getInstance().sendRequest(ChatManager.CMD_OFFLINE_THREADS, String.valueOf(ITMessageClient.since)));
    }

    /**
     * Asks the server for a page of a session's messages (command 8): at most max of them, from
     * fromMsgId down to toMsgId (-1 leaves an end open).
     */
    public static void requestThreadMsgs(String toUid, String csid, long fromMsgId, long toMsgId, int max) {
        ThreadMsgsRequest request = new ThreadMsgsRequest(new Session(ITMessageClient.getUid(), toUid, csid));
        request.setFrom_msg_id(fromMsgId);
        request.setTo_msg_id(toMsgId);
        request.setMax(max);
        request.setFetch_hist(true);
        ChatManager.getInstance().sendRequest(ChatManager.CMD_THREAD_MSGS, new Gson().toJson(request));
    }

    /**
     * Whether the page next to msg can be read from the database: on a first load, when nothing
     * newer than msg is stored; later, when an older message is stored.
     */
    public static boolean hasLocalMsgs(Msg msg, boolean isFirst) {
        long msgId = Msg.getUsefulMsgId(msg);
        if (isFirst) {
            return DbUtils.getMaxMsgId(msg.getSession_id()) <= msgId;
        }
        List<MsgDB> older = DbUtils.getMsgDBList(msg.getSession_id(), msgId, "1");
        return older != null && !older.isEmpty();
    }

    /** Sends the read offset on the IM handler (command 15). */
    public static void updateThreadOffset(UpdateThreadOffsetRequest request) {
        ITMessageClient.getImHandler().post(new UpdateThreadOffsetTask(request));
    }

    /** Drops empty and deleted (status 5) messages and sorts the rest oldest first. */
    public static List<Msg> prepareMsgList(List<Msg> msgList) {
        List<Msg> prepared = new ArrayList<>();
        if (msgList != null) {
            for (Msg msg : msgList) {
                if (msg != null && msg.getStatus() != 5) {
                    prepared.add(msg);
                }
            }
        }
        Collections.sort(prepared);
        return prepared;
    }

    /** Update messages (type 10000) are stored but never become a thread's latest message. */
    public static boolean isHiddenMsgType(int type) {
        return type == 10000;
    }
}
