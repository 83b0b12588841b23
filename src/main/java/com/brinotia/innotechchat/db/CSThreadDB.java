/*
 * Room row for a customer-service chat thread, keyed by session id and built by flattening a
 * CSThread. The peer's uid, csid and group id become plain columns, the thread's message state is
 * embedded through ThreadMsgsDB, and the snapshot message is kept only as its client_msg_id. save
 * converts a CSThread and inserts it through the DAO. getSnap_msg turns the stored id back into a
 * MsgDB with a fresh DbUtils query on each call, so the snapshot is read from the message table
 * rather than held in this object.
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
import com.brinotia.innotechchat.data.CSThread;

import java.io.Serializable;

/**
 * The foreign key ties snap_msg_id to MsgDB's client_msg_id column, and the index on snap_msg_id
 * covers lookups on that child column.
 */
@Entity(
        foreignKeys = @ForeignKey(entity = MsgDB.class,
                parentColumns = "client_msg_id",
                childColumns = "snap_msg_id"),
        indices = @Index("snap_msg_id")
)
public class CSThreadDB implements Serializable {

    private String peer_uid;
    private String peer_csid;
    private String peer_group_id;
    /**
     * Room stores the fields of ThreadMsgsDB as columns of this same table, not in a separate
     * table.
     */
    @Embedded
    private ThreadMsgsDB thread_msgs;
    private boolean msg_fetched;
    @ColumnInfo(name = "snap_msg_id")
    private String snap_msg_id;
    private long last_update;
    private long offset;
    private long switch_in_time;
    private String csid;
    /**
     * session_id is the non-null primary key, so each session id maps to at most one row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "session_id")
    private String session_id;

    public CSThreadDB(String peer_uid, String peer_csid, String peer_group_id, ThreadMsgsDB thread_msgs, boolean msg_fetched,
                      String snap_msg_id, long last_update, long offset, long switch_in_time, String csid, @NonNull String session_id) {
        this.peer_uid = peer_uid;
        this.peer_csid = peer_csid;
        this.peer_group_id = peer_group_id;
        this.thread_msgs = thread_msgs;
        this.msg_fetched = msg_fetched;
        this.snap_msg_id = snap_msg_id;
        this.last_update = last_update;
        this.offset = offset;
        this.switch_in_time = switch_in_time;
        this.csid = csid;
        this.session_id = session_id;
    }

    /**
     * csThread.getPeer() and csThread.getSnap_msg() must both be non-null because both are
     * dereferenced. The primary key comes from the snapshot message's session id, not from a field
     * of the CSThread itself.
     */
    public CSThreadDB(CSThread csThread)
    {
        this.peer_uid=csThread.getPeer().getUid();
        this.peer_csid=csThread.getPeer().getCsid();
        this.peer_group_id=csThread.getPeer().getGroup_id();
        // The thread's messages are wrapped in a new ThreadMsgsDB so they can be stored as
        // embedded columns.
        this.thread_msgs=new ThreadMsgsDB(csThread.getThread_msgs());
        this.msg_fetched=csThread.isMsg_fetched();
        this.snap_msg_id=csThread.getSnap_msg().getClient_msg_id();
        this.last_update=csThread.getLast_update();
        this.offset=csThread.getOffset();
        this.switch_in_time=csThread.getSwitch_in_time();
        this.csid=csThread.getCsid();
        this.session_id=csThread.getSnap_msg().getSession_id();
    }

    /**
     * Converts and inserts in one step on the calling thread. Unlike the DbUtils helpers,
     * exceptions from the conversion or the insert are not caught here.
     */
    public  static void  save(CSThread csThread)
    {
        IMDatabase.getInstance(ITMessageClient.imContext).imDao().insertCSThreadDB(new CSThreadDB(csThread));
    }

    public String getPeer_uid() {
        return peer_uid;
    }

    public void setPeer_uid(String peer_uid) {
        this.peer_uid = peer_uid;
    }

    public String getPeer_csid() {
        return peer_csid;
    }

    public void setPeer_csid(String peer_csid) {
        this.peer_csid = peer_csid;
    }

    public String getPeer_group_id() {
        return peer_group_id;
    }

    public void setPeer_group_id(String peer_group_id) {
        this.peer_group_id = peer_group_id;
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

    /**
     * Queries the message table on every call using session_id and snap_msg_id. The result is null
     * when no row matches or when the lookup fails, because DbUtils catches the error and returns
     * null.
     */
    public MsgDB getSnap_msg() {
        return DbUtils.getMsgDBByClientMsgId(this.session_id,this.snap_msg_id);
    }

    public void setSnap_msg(MsgDB snap_msg) {
        // Only the message's client_msg_id is kept, and null clears the link.
        if (snap_msg!=null)this.snap_msg_id=snap_msg.getClient_msg_id();
        else this.snap_msg_id=null;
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

    public long getSwitch_in_time() {
        return switch_in_time;
    }

    public void setSwitch_in_time(long switch_in_time) {
        this.switch_in_time = switch_in_time;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSnap_msg_id() {
        return snap_msg_id;
    }

    public void setSnap_msg_id(String snap_msg_id) {
        this.snap_msg_id = snap_msg_id;
    }
}
