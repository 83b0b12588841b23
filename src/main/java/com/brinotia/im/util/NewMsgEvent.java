/*
 * Wraps one message so it can be posted on the EventBus and handed to onSendMsg subscribers.
 */
package com.brinotia.im.util;

import com.brinotia.innotechchat.data.Msg;

public class NewMsgEvent {

    public Msg newMsg;

    public NewMsgEvent(Msg msg) {
        this.newMsg = msg;
    }
}
