package com.brinotia.innotechchat.data;

/**
 * The message a send was about, as the server stored it (or as it was, when the send failed).
 */
public class SendResult {
    private Msg msg;

    public SendResult(Msg msg) {
        this.msg = msg;
    }

    public Msg getMsg() {
        return msg;
    }
}
