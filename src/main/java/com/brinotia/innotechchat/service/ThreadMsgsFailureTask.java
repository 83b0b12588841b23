/*
 * Delivers a failed message-fetch to whoever awaits it. A callback attached to the pending request
 * takes precedence. Otherwise the request JSON decides the target: a real to_msg_id goes to the
 * newest-messages callback, and anything else goes to every event receiver.
 */
package com.brinotia.innotechchat.service;

import com.google.gson.Gson;
import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.IMEventReceiver;
import com.brinotia.innotechchat.data.ThreadMsgsRequest;
import com.brinotia.innotechchat.data.ThreadMsgsResponse;

final class ThreadMsgsFailureTask implements Runnable {

    private MsgDispatcher pendingRequest;

    /**
     * The pending request supplies both its own callback and the JSON needed to choose the target
     * when there is no callback.
     */
    ThreadMsgsFailureTask(MsgDispatcher pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

    @Override
    public void run() {
        if (pendingRequest.getCallback() != null) {
            pendingRequest.getCallback().onFailure("获取消息数据失败");
        } else {
            ThreadMsgsRequest threadMsgsRequest = new Gson().fromJson(pendingRequest.getRequestJson(), ThreadMsgsRequest.class);
            // A to_msg_id of -1, or a request that parses to null, is sent on as a thread-messages
            // failure to all receivers, not as a newest-messages failure.
            if (threadMsgsRequest != null && threadMsgsRequest.getTo_msg_id() != -1) {
                if (ITMessageClient.getNewestMsgsCallback() != null) {
                    ITMessageClient.getNewestMsgsCallback().onNewestMsgsResponse(new ThreadMsgsResponse(-1, "获取消息数据失败"));
                }
            } else {
                if (ITMessageClient.getImEventReceivers() != null && ITMessageClient.getImEventReceivers().size() > 0) {
                    for (IMEventReceiver imEventReceiver : ITMessageClient.getImEventReceivers()) {
                        imEventReceiver.onThreadMsgsResponse(new ThreadMsgsResponse(-1, "获取消息数据失败"));
                    }
                }
            }
        }
    }
}
