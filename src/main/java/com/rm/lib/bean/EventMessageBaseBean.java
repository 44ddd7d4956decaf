package com.rm.lib.bean;

/**
 * An EventBus message: a code that says what happened, with optional data.
 *
 * @param <T> the type of the data
 */
public class EventMessageBaseBean<T> {

    private final int code;
    private T data;

    public EventMessageBaseBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
