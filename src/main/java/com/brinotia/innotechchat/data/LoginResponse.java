/*
 * Result of a login request: an error code and message, login info, the API token, a cs_status
 * value and two groups of offline threads. Fields keep Java defaults (0 or null) until a setter
 * fills them, so callers must handle null lists and objects.
 */
package com.brinotia.innotechchat.data;

import java.io.Serializable;
import java.util.List;

public class LoginResponse implements Serializable {
    private int err;
    private String msg;
    private LoginInfo login_info;
    /**
     * Offline threads come in two shapes: this one is a plain list of CSThread, while
     * offline_threads below is wrapped in an OfflineThreadsResult.
     */
    private List<CSThread> cs_offline_threads;
    private int cs_status;
    private OfflineThreadsResult offline_threads;
    /**
     * Because the class is Serializable, every object placed in these fields must also be
     * Serializable for Java serialization to write it.
     */
    private String api_token;

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LoginInfo getLogin_info() {
        return login_info;
    }

    public void setLogin_info(LoginInfo login_info) {
        this.login_info = login_info;
    }

    public OfflineThreadsResult getOffline_threads() {
        return offline_threads;
    }

    public void setOffline_threads(OfflineThreadsResult offline_threads) {
        this.offline_threads = offline_threads;
    }

    public List<CSThread> getCs_offline_threads() {
        return cs_offline_threads;
    }

    public void setCs_offline_threads(List<CSThread> cs_offline_threads) {
        this.cs_offline_threads = cs_offline_threads;
    }

    public int getCs_status() {
        return cs_status;
    }

    public void setCs_status(int cs_status) {
        this.cs_status = cs_status;
    }

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }
}
