package com.rm.module.browser.data.bo;

/**
 * The backend's answer to the browser module's calls: a code, a message, and the data.
 */
public class BaseBrowserResponse<T> {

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
