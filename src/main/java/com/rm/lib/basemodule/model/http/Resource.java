/*
 * Immutable wrapper that pairs a payload with a load status of success, error or loading, plus an
 * optional message and an optional Throwable. The three static factories fix the status and fill
 * the other fields, and success and loading leave message and error null. equals, hashCode and
 * toString work only from status, message and data, and none of them reads error.
 */
package com.rm.lib.basemodule.model.http;

import java.util.Objects;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public class Resource<T> {
    /*定义Resource 中的 status 成员变量, 由 Status 常量字段识别 */
    public final Status status;
    /*定义Resource 中的 message 成员变量, 用于描述 status 成员变量的含义 */
    public final String message;
    /*定义Resource 中的 data 成员变量, 用于表示携带的数据 */
    public final T data;
    /**
     * Cause of an ERROR result, null from success and loading; because equals and hashCode skip
     * it, two errors with equal status, message and data compare equal even with different
     * throwables.
     */
    public final Throwable error;

    /**
     * Arguments come in the order status, data, message, error, and none of them is checked for
     * null.
     */
    public Resource(Status status, T data, String message, Throwable error) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.status = status;
        this.data = data;
        this.message = message;
        this.error = error;
    }

    public static <T> Resource<T> success(T data) {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return new Resource<>(Status.SUCCESS, data, null, null);
    }

    /**
     * Carries data, message and throwable together, and any of them may be null.
     */
    public static <T> Resource<T> error(T data, String msg, Throwable error) {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return new Resource<>(Status.ERROR, data, msg, error);
    }

    /**
     * A loading result may also carry data, while message and error stay null.
     */
    public static <T> Resource<T> loading(T data) {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return new Resource<>(Status.LOADING, data, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain Resource.
        if (o == null || getClass() != o.getClass()) return false;
        Resource<?> resource = (Resource<?>) o;
        return Objects.equals(status, resource.status) &&
                Objects.equals(message, resource.message) &&
                Objects.equals(data, resource.data);
    }

    @Override
    public int hashCode() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Needs a non-null status, while a null message or null data simply adds 0.
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        // With status hash s, message null and data hash d, the result is 31*(31*s + 0) + d =
        // 961*s + d.
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The error field is not part of the printed text.
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
