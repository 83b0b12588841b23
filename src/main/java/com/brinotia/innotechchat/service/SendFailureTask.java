/*
 * Informs every registered event receiver that a send failed after the IM connection dropped. It
 * rebuilds the failed message from the original request JSON when possible.
 */
package com.brinotia.innotechchat.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.IMEventReceiver;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.SendRequest;
import com.brinotia.innotechchat.data.SendResponse;
import com.brinotia.innotechchat.data.SendResult;

final class SendFailureTask implements Runnable {
    /**
     * JSON of the original SendRequest, which is parsed only when at least one receiver is
     * registered.
     */
    private String json;

    SendFailureTask(String json) {
        this.json = json;
    }

    @Override
    public void run() {
        if (ITMessageClient.getImEventReceivers() != null && ITMessageClient.getImEventReceivers().size() > 0) {
            SendResult sendResult = null;
            // With empty JSON, or with no request or message in it, sendResult stays null and
            // receivers still get a failure response with null data.
            if (!TextUtils.isEmpty(json)) {
                SendRequest sendRequest = new Gson().fromJson(json, SendRequest.class);
                if (sendRequest != null) {
                    Msg msg = sendRequest.getMsg();
                    if (msg != null) {
                        // Status 4 marks the message as failed. The same Msg instance is shared by
                        // the responses given to every receiver.
                        msg.setStatus(4);
                        sendResult = new SendResult(msg);
                    }
                }
            }
            for (IMEventReceiver imEventReceiver : ITMessageClient.getImEventReceivers()) {
                imEventReceiver.onSend(new SendResponse(-1, "IM断开造成的发送失败", sendResult));
            }
        }
    }
}
