package com.brinotia.innotechchat.data;

/**
 * The answer to a request for read offsets: err 0 with the message ids read up to.
 */
public class GetThreadOffsetResponse {
    private int err;
    private String msg;
    private long[] offsets;

    public GetThreadOffsetResponse(int err, String msg) {
        this.err = err;
        this.msg = msg;
    }

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public long[] getOffsets() {
        return offsets;
    }

    public void setOffsets(long[] offsets) {
        this.offsets = offsets;
    }
}
