package com.brinotia.innotechchat.service;

import java.util.UUID;

/**
 * Hands messages between the chat connection, the database and the event receivers.
 */
public class MsgDispatcher {

    /** A new message's client id, unique per message and sender device. */
    public static String generateClientMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
