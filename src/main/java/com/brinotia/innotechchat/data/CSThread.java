/*
 * Conversation state tied to a peer and a csid: peer, fetched flag and message history, snapshot
 * message, offset, last update time and switch-in time. It is built in one of three ways: from a
 * stored CSThreadDB row, empty and filled by setters, or from a single snapshot message as seen by
 * the local user. The snapshot constructor derives peer, offset and csid from that message.
 * Getters and setters expose every field without checks.
 */
package com.brinotia.innotechchat.data;

import android.text.TextUtils;

import com.brinotia.innotechchat.db.CSThreadDB;

import java.io.Serializable;

public class CSThread implements Serializable {
    private long offset;
    private Peer peer;
    private boolean msg_fetched;
    private ThreadMsgs thread_msgs;
    private Msg snap_msg;
    private long last_update;
    private long switch_in_time;
    private String csid;

    /**
     * Rebuilds from a stored row, which must have a non-null snap msg because Msg(MsgDB) reads its
     * fields directly.
     */
    public CSThread(CSThreadDB csThreadDB) {
        peer = new Peer(csThreadDB.getPeer_uid(),
                csThreadDB.getPeer_csid(), csThreadDB.getPeer_group_id());
        this.thread_msgs = new ThreadMsgs(csThreadDB.getThread_msgs());
        this.msg_fetched = csThreadDB.isMsg_fetched();
        this.snap_msg = new Msg(csThreadDB.getSnap_msg());
        this.last_update = csThreadDB.getLast_update();
        this.offset = csThreadDB.getOffset();
        this.switch_in_time = csThreadDB.getSwitch_in_time();
        this.csid = csThreadDB.getCsid();
    }

    public CSThread() {
    }

    /**
     * Neither argument may be null, because myuid.equals and the snap_msg getters are called on
     * them directly.
     */
    public CSThread(Msg snap_msg, String myuid) {
        peer = new Peer();
        // The peer is whichever side is not the local user. If the local user sent the message,
        // the peer is the recipient; otherwise it is the sender. A null from_uid makes equals
        // false, so the sender branch is taken.
        if (myuid.equals(snap_msg.getFrom_uid())) {
            peer.setUid(snap_msg.getTo_uid());
            peer.setCsid(snap_msg.getTo_csid());
        } else {
            peer.setUid(snap_msg.getFrom_uid());
            peer.setCsid(snap_msg.getFrom_csid());
        }
        // A new thread starts with history fetching off and no messages fetched, so later loading
        // has to be started by whoever changes these flags.
        thread_msgs = new ThreadMsgs();
        thread_msgs.setFetch_hist(false);
        msg_fetched = false;
        this.snap_msg = snap_msg;
        this.last_update = snap_msg.getCreated();
        // Offset starts one below the snapshot id, so the snapshot itself counts as not yet
        // covered; for example, msg_id 10 gives offset 9. A msg_id of 0 gives -1.
        offset = snap_msg.getMsg_id() - 1;
        // csid prefers the sender's csid and falls back to the recipient's. If both are empty,
        // csid stays null.
        if (!TextUtils.isEmpty(snap_msg.getFrom_csid())) {
            csid = snap_msg.getFrom_csid();
        } else if (!TextUtils.isEmpty(snap_msg.getTo_csid())) {
            csid = snap_msg.getTo_csid();
        }
    }

    public Peer getPeer() {
        return peer;
    }

    public void setPeer(Peer peer) {
        this.peer = peer;
    }

    public ThreadMsgs getThread_msgs() {
        return thread_msgs;
    }

    public void setThread_msgs(ThreadMsgs thread_msgs) {
        this.thread_msgs = thread_msgs;
    }

    public boolean isMsg_fetched() {
        return msg_fetched;
    }

    public void setMsg_fetched(boolean msg_fetched) {
        this.msg_fetched = msg_fetched;
    }

    public Msg getSnap_msg() {
        return snap_msg;
    }

    public void setSnap_msg(Msg snap_msg) {
        this.snap_msg = snap_msg;
    }

    public long getLast_update() {
        return last_update;
    }

    public void setLast_update(long last_update) {
        this.last_update = last_update;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public long getSwitch_in_time() {
        return switch_in_time;
    }

    public void setSwitch_in_time(long switch_in_time) {
        this.switch_in_time = switch_in_time;
    }
}
