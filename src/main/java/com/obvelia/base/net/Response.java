package com.obvelia.base.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope of the app's API answers: code 0 is success, message explains a failure, data holds the
 * payload. An empty Response (a placeholder for a failed call) is not a success.
 */
public class Response<T> implements Serializable {

    private int code = -1;

    @SerializedName(value = "message", alternate = {"msg"})
    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean success() {
        return code == 0;
    }

    public boolean isSuccess() {
        return success();
    }
}
