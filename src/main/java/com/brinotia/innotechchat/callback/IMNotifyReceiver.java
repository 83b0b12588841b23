/*
 * Narrower callback for just thread notifications and message recalls.
 */
package com.brinotia.innotechchat.callback;

import com.brinotia.innotechchat.data.Msg;

public interface IMNotifyReceiver {
    void onNotifyResponse(com.brinotia.innotechchat.data.Thread thread);

    void onRecallMsg(Msg msg);
}
