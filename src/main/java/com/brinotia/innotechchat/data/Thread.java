/*
 * Conversation state for a peer: last update, read offsets, message history, fetched flag,
 * snapshot message and a lazily built list of user info. It can be created from a peer id alone,
 * from a snapshot message seen by the local user, or from a stored ThreadDB row. findUserInfo
 * attaches profile data from the local database. compareTo sorts threads by snapshot creation
 * time.
 */
package com.brinotia.innotechchat.data;

import android.text.TextUtils;

import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.db.ThreadDB;
import com.brinotia.innotechchat.db.UserInfoDB;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Thread implements Serializable, Comparable<Thread> {
    private Peer peer;
    private long last_update;
    private long offset;
    private long peerReadOffset;
    private ThreadMsgs thread_msgs;
    private boolean msg_fetched;
    private Msg snap_msg; // 标识该线程的消息点
    private List<UserInfo> userInfoList;

    /**
     * Only the peer is set. snap_msg, thread_msgs and userInfoList stay null and the numeric
     * fields stay 0, so compareTo treats this thread as tied with any other.
     */
    public Thread(String peerId) {
        this.peer = new Peer(peerId);
    }

    /**
     * The peer is chosen as in CSThread, as the side that is not myuid. Unlike CSThread, offset is
     * left at 0 and no csid is derived. Neither argument may be null.
     */
    public Thread(Msg snap_msg, String myuid) {
        peer = new Peer();
        if (myuid.equals(snap_msg.getFrom_uid())) {
            peer.setUid(snap_msg.getTo_uid());
            peer.setCsid(snap_msg.getTo_csid());
        } else {
            peer.setUid(snap_msg.getFrom_uid());
            peer.setCsid(snap_msg.getFrom_csid());
        }
        this.thread_msgs = new ThreadMsgs();
        this.thread_msgs.setFetch_hist(false);
        this.msg_fetched = false;
        this.snap_msg = snap_msg;
        this.last_update = snap_msg.getCreated();
    }

    /**
     * snap_msg is rebuilt only when the stored row has one, so a Thread loaded from a ThreadDB row
     * can have a null snapshot. peerReadOffset is restored along with offset.
     */
    public Thread(ThreadDB threadDB) {
        this.peer = new Peer(threadDB.getUid(), threadDB.getCsid(),
                threadDB.getGroup_id());
        this.thread_msgs = new ThreadMsgs(threadDB.getThread_msgs());
        this.msg_fetched = threadDB.isMsg_fetched();
        if (threadDB.getSnap_msg() != null) {
            this.snap_msg = new Msg(threadDB.getSnap_msg());
        }
        this.last_update = threadDB.getLast_update();
        this.offset = threadDB.getOffset();
        this.peerReadOffset = threadDB.getPeerReadOffset();
    }

    /**
     * Runs only when a peer with a non-empty uid exists. Each call appends one more entry, so
     * calling it twice adds the same peer twice. If the database has no row for the uid, the entry
     * carries just the uid.
     */
    public void findUserInfo() {
        if (peer != null && !TextUtils.isEmpty(peer.getUid())) {
            UserInfoDB userInfoDB = DbUtils.getUserInfoDB(peer.getUid());
            UserInfo userInfo = new UserInfo(peer.getUid());
            if (userInfoDB != null) {
                userInfo.setName(userInfoDB.getName());
                userInfo.setPortraitUrl(userInfoDB.getPortraitUrl());
                userInfo.setExtra(userInfoDB.getExtra());
                userInfo.setUpdateTime(userInfoDB.getUpdateTime());
            }
            if (userInfoList == null) {
                userInfoList = new ArrayList<>();
            }
            userInfoList.add(userInfo);
        }
    }

    public Peer getPeer() {
        return peer;
    }

    public void setPeer(Peer peer) {
        this.peer = peer;
    }

    public long getLast_update() {
        return last_update;
    }

    public void setLast_update(long last_update) {
        this.last_update = last_update;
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

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getPeerReadOffset() {
        return peerReadOffset;
    }

    public void setPeerReadOffset(long peerReadOffset) {
        this.peerReadOffset = peerReadOffset;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }


    // 按snap_msg的created倒序，新的在前
    @Override
    public int compareTo(Thread another) {
        // If either thread lacks a snap_msg, the result is 0, meaning the two are treated as
        // equal. Otherwise created 200 against 100 gives -1, so the thread with 200 sorts first.
        if (this.getSnap_msg() != null && another.getSnap_msg() != null) {
            long createdDiff = getSnap_msg().getCreated() - another.getSnap_msg().getCreated();
            if (createdDiff > 0) {
                return -1;
            } else if (createdDiff < 0) {
                return 1;
            }
            return 0;
        }
        return 0;
    }
}
