/*
 * Posted by LoadFirstCallback.onSuccess to the IM handler. When run, it hands its one
 * ThreadMsgsResponse to every receiver in ITMessageClient's list, and does nothing if that list is
 * null or empty.
 */
package com.brinotia.innotechchat.sdk;

import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.IMEventReceiver;
import com.brinotia.innotechchat.data.ThreadMsgsResponse;

class ResponseRunnable implements Runnable{
    private ThreadMsgsResponse response;
    ResponseRunnable(LoadFirstCallback loadFirstCallback, ThreadMsgsResponse response){
        this.response = response;
    }
    @Override
    public void run() {
        if(ITMessageClient.getImEventReceivers() != null && ITMessageClient.getImEventReceivers().size() > 0) {
            for (IMEventReceiver imEventReceiver : ITMessageClient.getImEventReceivers()) {
                imEventReceiver.onThreadMsgsResponse(response);
            }
        }
    }
}
