/*
 * Stores one chat thread per session as a Room row that points at its snapshot message by client
 * message id instead of embedding it. The constructor that takes a Thread flattens the peer, the
 * snapshot message id and the thread_msgs flags into columns. save then makes sure the snapshot
 * message row exists before inserting the thread row, as the foreign key requires. getSnap_msg
 * reads that message back from the database on each call, looked up by session_id and snap_msg_id.
 */
package com.brinotia.innotechchat.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.brinotia.innotechchat.ITMessageClient;

import java.io.Serializable;

/**
 * Each snap_msg_id must match an existing MsgDB client_msg_id. The column is indexed so foreign
 * key checks and lookups on it avoid a full table scan.
 */
@Entity(foreignKeys = @ForeignKey(entity = MsgDB.class,
        parentColumns = "client_msg_id",
        childColumns = "snap_msg_id"),
        indices = {@Index(value = {"snap_msg_id"})})
public class ThreadDB implements Serializable {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "session_id")
    private String session_id;
    private String uid;
    private String csid;
    private String group_id;
    // Room stores the embedded object's persisted fields as columns of this table; its message
    // list is ignored, so only its fetch_hist flag is saved.
    @Embedded
    private ThreadMsgsDB thread_msgs;
    private boolean msg_fetched;
    @ColumnInfo(name = "snap_msg_id")
    private String snap_msg_id;
    private long last_update;
    private long offset;
    private long peerReadOffset;


    public ThreadDB(String uid, String csid, String group_id, ThreadMsgsDB thread_msgs, boolean msg_fetched,
                    String snap_msg_id, long last_update, long offset, long peerReadOffset, @NonNull String session_id) {
        this.uid = uid;
        this.csid = csid;
        this.group_id = group_id;
        this.thread_msgs = thread_msgs;
        this.msg_fetched = msg_fetched;
        this.snap_msg_id = snap_msg_id;
        this.last_update = last_update;
        this.offset = offset;
        this.peerReadOffset = peerReadOffset;
        this.session_id = session_id;
    }

    // Requires the thread's peer and snapshot message to be non-null, since both are dereferenced.
    // The row's session key comes from the snapshot message, not from the peer.
    public ThreadDB(com.brinotia.innotechchat.data.Thread thread) {
        uid = thread.getPeer().getUid();
        csid = thread.getPeer().getCsid();
        group_id = thread.getPeer().getGroup_id();
        thread_msgs = new ThreadMsgsDB(thread.getThread_msgs());
        msg_fetched = thread.isMsg_fetched();
        snap_msg_id = thread.getSnap_msg().getClient_msg_id();
        last_update = thread.getLast_update();
        offset = thread.getOffset();
        session_id = thread.getSnap_msg().getSession_id();
        peerReadOffset = thread.getPeerReadOffset();
    }

    // Reuses a stored message with the same session and client id if one exists, and otherwise
    // saves the snapshot first. The thread insert has to come after this so the foreign key finds
    // its parent row.
    public static ThreadDB save(com.brinotia.innotechchat.data.Thread thread) {

        ThreadDB threadDB = new ThreadDB(thread);
        MsgDB msgDB = new MsgDB(thread.getSnap_msg());


        MsgDB realMsgDB = DbUtils.getMsgDBByClientMsgId(msgDB.getSession_id(), msgDB.getClient_msg_id());
        if (realMsgDB != null) {
            threadDB.setSnap_msg(realMsgDB);
        } else {
            msgDB.save();
        }
        IMDatabase.getInstance(ITMessageClient.imContext).imDao().insertThreadDB(threadDB);

        return threadDB;

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public ThreadMsgsDB getThread_msgs() {
        return thread_msgs;
    }

    public void setThread_msgs(ThreadMsgsDB thread_msgs) {
        this.thread_msgs = thread_msgs;
    }

    public boolean isMsg_fetched() {
        return msg_fetched;
    }

    public void setMsg_fetched(boolean msg_fetched) {
        this.msg_fetched = msg_fetched;
    }

    // Runs a database lookup on every call and returns whatever DbUtils finds for this session and
    // id, so the result reflects later writes to that message.
    public MsgDB getSnap_msg() {
        return DbUtils.getMsgDBByClientMsgId(session_id, snap_msg_id);
    }

    // Only the client id is kept; passing null clears the link.
    public void setSnap_msg(MsgDB snap_msg) {
        if (snap_msg != null) {
            this.snap_msg_id = snap_msg.getClient_msg_id();
        } else {
            this.snap_msg_id = null;
        }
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

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public long getPeerReadOffset() {
        return peerReadOffset;
    }

    public void setPeerReadOffset(long peerReadOffset) {
        this.peerReadOffset = peerReadOffset;
    }

    public String getSnap_msg_id() {
        return snap_msg_id;
    }

    public void setSnap_msg_id(String snap_msg_id) {
        this.snap_msg_id = snap_msg_id;
    }
}
