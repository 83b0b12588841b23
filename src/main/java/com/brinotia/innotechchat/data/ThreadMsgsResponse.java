package com.brinotia.innotechchat.data;

/**
 * The answer to a request for a thread's messages: err 0 with the messages, or an error.
 */
public class ThreadMsgsResponse {
    private int err;
    private String msg;
    private ThreadMsgs result;

    public ThreadMsgsResponse(int err, String msg) {
        this.err = err;
        this.msg = msg;
    }

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public ThreadMsgs getResult() {
        return result;
    }

    public void setResult(ThreadMsgs result) {
        this.result = result;
    }
}
