package com.brinotia.innotechchat.data;

/**
 * The answer to a sent message: err 0 when the server took it, with the message it stored.
 */
public class SendResponse {
    private int err;
    private String msg;
    private SendResult result;

    public SendResponse(int err, String msg, SendResult result) {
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

    public SendResult getResult() {
        return result;
    }
}
