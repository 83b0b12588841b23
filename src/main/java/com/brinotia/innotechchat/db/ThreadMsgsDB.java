/*
 * Holds a thread's message list and history-fetch flag for embedding in ThreadDB. Only fetch_hist
 * becomes a column, since msg_list is marked as ignored for Room.
 */
package com.brinotia.innotechchat.db;

import androidx.room.Ignore;

import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.ThreadMsgs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThreadMsgsDB implements Serializable {
    @Ignore
    private List<MsgDB> msg_list;

    private boolean fetch_hist;

    /**
     * A null argument leaves fetch_hist false and msg_list null; a null or empty source list also
     * leaves msg_list null rather than empty.
     */
    public ThreadMsgsDB(ThreadMsgs thread_msgs) {

        if (thread_msgs != null) {
            List<Msg> msg_list = thread_msgs.getMsg_list();
            if (msg_list != null && msg_list.size() > 0) {
                this.msg_list = new ArrayList<>();

                for (Msg msg : msg_list) {
                    this.msg_list.add(new MsgDB(msg));
                }
            }

            this.fetch_hist = thread_msgs.isFetch_hist();
        }
    }

    /**
     * Gives Room a constructor it can call when it rebuilds the embedded object from a ThreadDB
     * row.
     */
    public ThreadMsgsDB() {
    }

    public List<MsgDB> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<MsgDB> msg_list) {
        this.msg_list = msg_list;
    }

    public boolean isFetch_hist() {
        return fetch_hist;
    }

    public void setFetch_hist(boolean fetch_hist) {
        this.fetch_hist = fetch_hist;
    }
}
