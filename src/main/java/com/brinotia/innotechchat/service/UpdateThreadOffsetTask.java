/*
 * Serialises a session read-offset update with Gson and hands it to ChatManager as request type
 * 15.
 */
package com.brinotia.innotechchat.service;

import com.google.gson.Gson;
import com.brinotia.innotechchat.ChatManager;
import com.brinotia.innotechchat.data.UpdateThreadOffsetRequest;

final class UpdateThreadOffsetTask implements Runnable {

    private UpdateThreadOffsetRequest request;

    UpdateThreadOffsetTask(UpdateThreadOffsetRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        ChatManager.getInstance().sendRequest(15, new Gson().toJson(request));
    }
}
