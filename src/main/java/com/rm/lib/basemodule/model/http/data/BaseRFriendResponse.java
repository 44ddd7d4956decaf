package com.rm.lib.basemodule.model.http.data;

/**
 * The shape of every response of the app's backend: a code, a message, and the data.
 */
public class BaseRFriendResponse<T> {

    public static final String SUCCESS_CODE = "200";

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }
}
