package com.solrato.base.response;

import java.io.Serializable;

/**
 * The envelope of every API answer: code 0 is success, message (or msg) tells why not, time is the
 * server's clock.
 */
public class BaseResponse implements Serializable {
    public int code = -1;
    public String message;
    public String msg;
    public long time;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message != null ? message : msg;
    }

    public String getMsg() {
        return getMessage();
    }

    public long getTime() {
        return time;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean success() {
        return isSuccess();
    }
}
