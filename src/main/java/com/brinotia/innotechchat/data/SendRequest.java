package com.brinotia.innotechchat.data;

import java.io.Serializable;

/**
 * Body of command 4: the message to send.
 */
public class SendRequest implements Serializable {
    private Msg msg;

    public SendRequest(Msg msg) {
        this.msg = msg;
    }

    public Msg getMsg() {
        return msg;
    }
}
