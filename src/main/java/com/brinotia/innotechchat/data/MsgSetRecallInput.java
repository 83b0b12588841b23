package com.brinotia.innotechchat.data;

/**
 * Body of c2s/msg/recall: recalls the message msg_id between the two peers, from this device.
 */
public class MsgSetRecallInput {
    private Peer from;
    private Peer to;
    private long msg_id;
    private String device;

    public MsgSetRecallInput(Peer from, Peer to, long msg_id, String device) {
        this.from = from;
        this.to = to;
        this.msg_id = msg_id;
        this.device = device;
    }
}
