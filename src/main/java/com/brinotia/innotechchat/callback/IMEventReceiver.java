/*
 * Callback interface through which chat events reach the app: thread offset, send and
 * thread-message responses, thread notifications, message recalls, a bare offset-update notice,
 * and extend-info updates passed as a String. onNotifyResponse and onRecallMsg have the same
 * signatures as in IMNotifyReceiver.
 */
package com.brinotia.innotechchat.callback;

import com.brinotia.innotechchat.data.GetThreadOffsetResponse;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.SendResponse;
import com.brinotia.innotechchat.data.ThreadMsgsResponse;

public interface IMEventReceiver {
    void onGetThreadPeerOffsetResponse(GetThreadOffsetResponse msg);

    void onSend(SendResponse response);

    void onNotifyResponse(com.brinotia.innotechchat.data.Thread thread);

    void onRecallMsg(Msg msg);

    void onNotifyDataUpdateThreadOffset();

    void onThreadMsgsResponse(ThreadMsgsResponse thread);

    void onExtendInfoUpdate(String msgList);
}
