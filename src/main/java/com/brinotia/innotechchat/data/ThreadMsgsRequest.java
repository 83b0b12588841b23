package com.brinotia.innotechchat.data;

import java.io.Serializable;

/**
 * Body of command 8: a page of a session's messages between two message ids (-1 for open ends),
 * at most max of them.
 */
public class ThreadMsgsRequest implements Serializable {
    private Session session;
    private long from_msg_id;
    private long to_msg_id;
    private int max;
    private boolean fetch_hist;

    public ThreadMsgsRequest(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public long getFrom_msg_id() {
        return from_msg_id;
    }

    public void setFrom_msg_id(long from_msg_id) {
        this.from_msg_id = from_msg_id;
    }

    public long getTo_msg_id() {
        return to_msg_id;
    }

    public void setTo_msg_id(long to_msg_id) {
        this.to_msg_id = to_msg_id;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public boolean isFetch_hist() {
        return fetch_hist;
    }

    public void setFetch_hist(boolean fetch_hist) {
        this.fetch_hist = fetch_hist;
    }
}
