/*
 * Mutable per-scene state that SceneCache holds: the status code, the payload, the refreshed flag,
 * a request handle and its own clone of the device info.
 */
package com.sylelix.yodasdk.session;

import com.sylelix.yodasdk.info.Infos;
import com.sylelix.yodasdk.net.RequestHandle;

public class SceneSession {
    private RequestHandle request;
    private int code;
    private String payload;
    private boolean refreshed;
    private Infos infos;

    /**
     * Starts unrefreshed with a new RequestHandle. The payload starts null, which
     * TextUtils.isEmpty treats as empty, and a null infos leaves infos unset.
     */
    public SceneSession(int code, String sceneKey, Infos infos) {
        this.code = code;
        this.refreshed = false;
        this.request = new RequestHandle();
        if (infos != null) {
            this.infos = (Infos) infos.clone();
        }
    }

    public RequestHandle getRequest() {
        return request;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isRefreshed() {
        return refreshed;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public Infos getInfos() {
        return infos;
    }

    /**
     * Clones the argument, so later changes to the passed Infos do not show here. Unlike the
     * constructor, this method needs a non-null infos.
     */
    public void setInfos(Infos infos) {
        this.infos = (Infos) infos.clone();
    }

    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }
}
