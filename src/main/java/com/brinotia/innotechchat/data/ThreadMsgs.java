/*
 * Holds a thread's messages and its history flag. They are either given directly or copied from a
 * stored ThreadMsgsDB, with each MsgDB row turned into a Msg.
 */
package com.brinotia.innotechchat.data;

import com.brinotia.innotechchat.db.MsgDB;
import com.brinotia.innotechchat.db.ThreadMsgsDB;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages loaded for a thread, and whether its history has been fetched.
 */
public class ThreadMsgs implements Serializable {
    private List<Msg> msg_list;
    private boolean fetch_hist;

    public ThreadMsgs() {
    }

    public ThreadMsgs(List<Msg> msg_list) {
        this.msg_list = msg_list;
    }

    public ThreadMsgs(ThreadMsgsDB threadMsgsDB) {
        // A null row leaves msg_list null and fetch_hist false.
        if (threadMsgsDB != null) {
            // A stored row with a null list keeps msg_list null rather than empty, so callers must
            // check for null.
            if (threadMsgsDB.getMsg_list() != null) {
                // A new list is built so that this object holds Msg objects and not the database
                // rows.
                msg_list = new ArrayList<>();
                for (MsgDB msgDB : threadMsgsDB.getMsg_list()) {
                    msg_list.add(new Msg(msgDB));
                }
            }
            fetch_hist = threadMsgsDB.isFetch_hist();
        }
    }

    public List<Msg> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<Msg> msg_list) {
        this.msg_list = msg_list;
    }

    public boolean isFetch_hist() {
        return fetch_hist;
    }

    public void setFetch_hist(boolean fetch_hist) {
        this.fetch_hist = fetch_hist;
    }
}
