package com.brinotia.innotechchat.data;

/**
 * Body of c2s/msg/open: marks the message msg_id between the two peers as opened.
 */
public class MsgSetOpenInput {
    private Peer from;
    private Peer to;
    private long msg_id;

    public MsgSetOpenInput(Peer from, Peer to, long msg_id) {
        this.from = from;
        this.to = to;
        this.msg_id = msg_id;
    }
}
