package com.brinotia.innotechchat.data;

/**
 * The answer to a request for the threads changed while offline.
 */
public class OfflineThreadsResponse {
    private int err;
    private String msg;
    private OfflineThreadsResult result;

    public OfflineThreadsResponse(int err, String msg, OfflineThreadsResult result) {
        this.err = err;
        this.msg = msg;
        this.result = result;
    }

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public OfflineThreadsResult getResult() {
        return result;
    }
}
